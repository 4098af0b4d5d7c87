/*
 * TaggedHandler subclass with two lazily created instances, both built with tag 15. getInstance6
 * is synchronized on the class and returns the same instance after its first call. getSecondary
 * fills a separate field, so it returns a different object from getInstance6.
 */
package app.singleton;

import app.onboarding.TaggedHandler;

public final class PairHolder extends TaggedHandler {
    public static PairHolder instance;

    public static PairHolder secondary;

    public PairHolder(int tag) {
        super(tag);
    }

    public static synchronized PairHolder getInstance6() {
        if (PairHolder.instance == null) {
            PairHolder.instance = new PairHolder(15);
        }
        return PairHolder.instance;
    }

    public static PairHolder getSecondary() {
        if (PairHolder.secondary == null) {
            PairHolder.secondary = new PairHolder(15);
        }
        return PairHolder.secondary;
    }

}
