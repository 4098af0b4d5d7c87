package app.mapping2;

import app.welsaria.MapNodeTable;
import app.util2.CoroutineIntrinsics;
import preferences.PreferenceFactory;

/**
 * Converts int codes, starting at 1, to names and back. Each table must stay in step with its
 * inverse.
 */
public final class EnumConverters implements ResultSupplier, MapNodeTable.EnabledCallback {

    public static String cipherName(int cipher) {
        if (cipher == 1) return "AES256_GCM";
        // Only code 1 is known; `throw null` raises NullPointerException for any other code.
        throw null;
    }

    /**
     * Codes 4 and 5 map to "e" then "w"; callers depend on this exact order.
     */
    public static String logLevelName(int level) {
        switch (level) {
            case 1: return "v";
            case 2: return "d";
            case 3: return "i";
            case 4: return "e";
            case 5: return "w";
            case 6: return "wtf";
            default: throw null;
        }
    }

    public static void validateCodes(int first, int second, int third, int fourth, int fifth) {
        CoroutineIntrinsics.validate(first);
        CoroutineIntrinsics.validate(second);
        CoroutineIntrinsics.validate(third);
        CoroutineIntrinsics.validate(fourth);
        CoroutineIntrinsics.validate(fifth);
    }

    /**
     * Inverse of syncStateName. The match is exact and case-sensitive, so "sent" is rejected.
     */
    public static int syncStateFromName(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("STAY_OFFLINE")) return 1;
        if (name.equals("READY_TO_BE_SENT")) return 2;
        if (name.equals("SENT")) return 3;
        if (name.equals("READY_TO_BE_SYNCED")) return 4;
        if (name.equals("SYNCED")) return 5;
        if (name.equals("NOT_AVAILABLE")) return 6;
        // An unknown name throws, with the name appended to the message.
        throw new IllegalArgumentException("No enum constant com.instabug.chat.model.d.c.".concat(name));
    }

    public static String storageTypeName(int type) {
        switch (type) {
            case 1: return "STRING";
            case 2: return "STRING_SET";
            case 3: return "INT";
            case 4: return "LONG";
            case 5: return "FLOAT";
            case 6: return "BOOLEAN";
            // An unknown code returns the four-letter string "null", not a null reference.
            default: return "null";
        }
    }

    /**
     * Inverse of featureStatusName. Names are case-sensitive and map to 1..5.
     */
    public static int featureStatusFromName(String name) {
        if (name == null) throw new NullPointerException("Name is null");
        if (name.equals("Open")) return 1;
        if (name.equals("Planned")) return 2;
        if (name.equals("InProgress")) return 3;
        if (name.equals("Completed")) return 4;
        if (name.equals("MaybeLater")) return 5;
        throw new IllegalArgumentException("No enum constant com.instabug.featuresrequest.models.b.a.".concat(name));
    }

    public static String syncStateName(int state) {
        switch (state) {
            case 1: return "STAY_OFFLINE";
            case 2: return "READY_TO_BE_SENT";
            case 3: return "SENT";
            case 4: return "READY_TO_BE_SYNCED";
            case 5: return "SYNCED";
            case 6: return "NOT_AVAILABLE";
            // An unknown code throws NullPointerException; syncStateNameSafe returns "null"
            // instead.
            default: throw null;
        }
    }

    public static String featureStatusName(int status) {
        if (status == 1) return "Open";
        if (status == 2) return "Planned";
        if (status == 3) return "InProgress";
        if (status == 4) return "Completed";
        if (status == 5) return "MaybeLater";
        throw null;
    }

    public static String attachmentTypeName(int type) {
        if (type == 1) return "MESSAGE";
        if (type == 2) return "IMAGE";
        if (type == 3) return "AUDIO";
        if (type == 4) return "VIDEO";
        // An unknown code returns the string "null" rather than throwing.
        return "null";
    }

    /**
     * Same table as syncStateName, but it never throws.
     */
    public static String syncStateNameSafe(int state) {
        switch (state) {
            case 1: return "STAY_OFFLINE";
            case 2: return "READY_TO_BE_SENT";
            case 3: return "SENT";
            case 4: return "READY_TO_BE_SYNCED";
            case 5: return "SYNCED";
            case 6: return "NOT_AVAILABLE";
            default: return "null";
        }
    }

    @Override
    public Object invoke() {
        return TraceSettings.getDefault();
    }

    @Override
    public void setEnabled(boolean v) {
        PreferenceFactory.getInstance().setEnabled(v);
    }
}
