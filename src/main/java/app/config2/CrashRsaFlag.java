/*
 * Holds a crash flag key paired with its default value, false.
 */
package app.config2;

import kotlin.Pair;

public final class CrashRsaFlag {
  public static final Pair RSA_AVAILABILITY_FLAG = new Pair<>("crashes_rsa_availability", Boolean.FALSE);
}
