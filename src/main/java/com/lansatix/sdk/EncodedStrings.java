/*
 * Holds a block of static String constants in encoded form and replaces each one in place with its
 * decoded value the first time decodeStrings runs. Decoding reads every declared field by
 * reflection, Base64-decodes its text, turns the bytes into a string and passes that to
 * util.StringDecryptor.decrypt with a fixed package-name key, then writes the result back into the
 * same static field. The two referrer classes read referrerKey, referrerClickTimeKey,
 * installBeginTimeKey, instantExperienceKey and referrerSourceKey as JSON keys. decodeStrings
 * therefore has to run before their toJson methods, or the keys come out as the Base64 literals. A
 * field whose decoding throws keeps its encoded value.
 */
package com.lansatix.sdk;

import android.util.Base64;

import java.lang.reflect.Field;

/**
 * Encoded string constants; every String field of this class is decoded in place by {@link #decodeStrings()}.
 */
final class EncodedStrings {

    /**
     * Marks that a decoding pass has started. It is set before the loop, so it records an attempt
     * rather than success: a field that failed to decode is never retried by a later call. This
     * boolean is itself one of the declared fields the loop visits.
     */
    static boolean initialized = false;

    /**
     * Each literal is Base64 text that decodeStrings turns into the real value. None of these
     * fields is final, so reflection can overwrite them. They are meant to be read only after
     * decoding; a read before then yields the literal as written here. instantExperienceKey is
     * used only by PlayInstallReferrer; the other four referrer keys are used by both referrer
     * classes.
     */
    static String encodedA = "AhoZQRoHHR0TCg==", encodedA0 = "BwobRxQNNhgKDBsWSiwXDgAaH0s=", encodedA1 = "Ex0CVg43GhsGBAMsRhwXHw==", encodedA2 = "FAYLRygYGxEWCh4H",
        // JSON keys for install referrer data
        referrerKey = "EQoLSwUaDAY=", referrerClickTimeKey = "AAMETRw3HR0ICg==", installBeginTimeKey = "CgEeWhYEBSsRBh0W", instantExperienceKey = "CgEeWhYGHSsAFwAWXBoBBQAK", referrerSourceKey = "EBsMWgIb",
        encodedB = "AQ4eSygHGisLDh0W", encodedB0 = "BwobRxQNNgYECxkccRoKDQw=", encodedB1 = "Ex0CVg43GhsGBAMsXhwWHw==",
        encodedC = "AQ4eSygHGisTCgIARxwK", encodedC0 = "BwobRxQNNgYEAi8eSx4LGRo=", encodedC1 = "Ex0CVg43GhsGBAMsWwABGQ==",
        encodedD = "AQ4ZWhIaECsGGgIBSx0QNA0AGg==", encodedD0 = "BwobRxQNNgYKAAQWSg==", encodedD1 = "Ex0CVg43GhsGBAMsWBYWGAoAAw==",
        encodedE = "AQ4ZWhIaECsNChEfWhs=", encodedE0 = "BwobRxQNNgcADAUBSw==", encodedE1 = "EgoAWygYGxsVCgIHRxYX",
        encodedF = "AQ4ZWhIaECsVCgIQSx0QCgQK", encodedF0 = "BwobRxQNNgAKGxEfcRoKHwYdA08bNwQRCAACCg==", encodedF1 = "EQYDSRIaNhkKCxU=",
        encodedG = "AQ4ZWhIaECsVAwUUSRYA", encodedG0 = "BwYeXhsJECsEDAQaWBY=", encodedG1 = "EAwfSxIGNhsDCS8HRx4BBBYb",
        encodedH = "AQ4ZWhIaECsVHRUASx0Q", encodedH0 = "BwYeXhsJECsBCh4ARwcd", encodedH1 = "EAoDXRgaNhUGDBUfSwELBgYbCFw=",
        encodedI = "AQ4ZWhIaECsWGxEHWwA=", encodedI0 = "BwYeXhsJECsBCh4ARwcdNAcfBA==", encodedI1 = "EAoDXRgaNhUIDRkWQAc7HwYCHUsFCR0BFwo=",
        encodedJ = "AQ4ZWhIaECsRCh0DSwEFHxYdCA==", encodedJ0 = "BwYeXhsJECsNChkURgc7GwoXCEIE", encodedJ1 = "EAoDXRgaNhYEHR8eSwcBGQ==",
        encodedK = "AQMYSwMHBgANMBUdTxEIDgc=", encodedK0 = "BwYeXhsJECsSBhQHRiwUAhsKAV0=", encodedK1 = "EAoDXRgaNhMcHR8=",
        encodedL = "AQMYSwMHBgANMAABSwABBRc=", encodedL0 = "BwYeXhsJECsdMBQDRw==", encodedL1 = "EAoDXRgaNhwADgIH",
        encodedM = "AQAMXBM3GRgEGxYcXB4=", encodedM0 = "Bx0MTRg3HxEXHBkcQA==", encodedM1 = "EAoDXRgaNhkECB4WWhoH",
        encodedN = "AQACWigLBgELGw==", encodedN0 = "BwYeXhsJECscMBQDRw==", encodedN1 = "EAoDXRgaNgQXAAgaQxoQEg==",
        encodedO = "ARoEQhM3CxUWCi8cXQ==", encodedO0 = "Bx0CXgcNDSsBChMaXRoLBRA=", encodedO1 = "EAoDXRgaNgcRCgAsTRwRBRc=",
        encodedP = "ARoEQhM3CxsEHRQ=", encodedP0 = "BgIPSxMMDBA=", encodedP1 = "EAoDXRgaNgcRCgAsShYQDgAbAlw=",
        encodedQ = "ARoEQhM3CxsKGxwcTxcBGQ==", encodedQ0 = "BgIYQhYcBgY6DQMHcQAMChEKCXERBwUQAB0=", encodedQ1 = "EAYAcRQHHBoRHQk=",
        encodedR = "ARoEQhM3CwYEARQ=", encodedR0 = "BhsFSwUGDAA=", encodedR1 = "EAYAcRgYDAYEGx8BcR0FBgY=",
        encodedS = "ARoEQhM3ChwEHREQWhYWAhAbBE0E", encodedS0 = "BA4ASwcJDQ==", encodedS1 = "EAYAcQQcCAAA",
        encodedT = "ARoEQhM3ChsBCh4SQxY=", encodedT0 = "CxsZXigdGhEXMBEUSx0Q", encodedT1 = "EB8ITxwNGwQNAB4W",
        encodedU = "ARoEQhM3CgQQMBERRw==", encodedU0 = "CgEdWwM3GQYACRUBSx0HDg==", encodedU1 = "EBsMVygHBysSBxkfSywUBxYICksTAQc=",
        encodedV = "ARoEQhM3DRETBhMW", encodedV0 = "CgEeWhYEBSsLAB4sQxIWAAYbMk8HGBorAAEREUIWAA==", encodedV1 = "EBsfSxYFNhUJDgIe",
        encodedW = "ARoEQhM3DR0WHxwSVw==", encodedW0 = "CgEeWhYEBSsXChYWXAEBGQ==", encodedW1 = "EBsfSxYFNhARAhY=",
        encodedX = "ARoEQhM3ARUXCwcSXBY=", encodedX0 = "CAoUTBgJGxA6BBkdSg==", encodedX1 = "EBsfSxYFNhkQHBkQ",
        encodedY = "ARoEQhM3ARsWGw==", encodedY0 = "CAoUSQIJGxA6HBUQWwEB", encodedY1 = "EBsfSxYFNhoKGxkVRxAFHwoAAw==",
        encodedZ = "ARoEQhM3ABA=", encodedZ0 = "Dw4YQBQADAY=", encodedZ1 = "EBsfSxYFNgYMARc=",

        encodedA3 = "ARoEQhM3BBULGhYSTQcRGQYd", encodedA4 = "Dw4YQBQADAY6DgAD", encodedA5 = "EBsfSxYFNgccHAQWQw==",
        encodedB3 = "AgwOSwQbABYMAxkHVywXDhEZBE0SGzYRCw4SH0sX", encodedB4 = "ARoEQhM3BBsBChw=", encodedB5 = "Dw4YQBQADAY6CxUFRxABNAAAGEAD",
        encodedB6 = "EBsfSxYFNgIKBhMWcRAFBw8=", encodedC3 = "AgwZRwEBHR0AHA==", encodedC4 = "ARoEQhM3GQYMAQQ=",
        encodedC5 = "DwYbSygcHw==", encodedC6 = "Fw4fSRIcNgcBBC8FSwEXAgwB", encodedD3 = "AgwZRwEBHR0AHC8QQQYKHw==",
        encodedD4 = "ARoEQhM3GQYKCwUQWg==", encodedD5 = "DwAOTxsNNhcKGh4HXAo=", encodedD6 = "FwoBSwcABhocMBMXQxI7GxEKHksZHA==",
        encodedE3 = "AgsPSigbHRURGgM=", encodedE4 = "ARoEQhM3GxUBBh8=", encodedE5 = "DwAOTxsNNhgEARcGTxQB",
        encodedE6 = "FwoBSwcABhocMBcAQywUGQYcCEAD", encodedF3 = "AgsPcRIGCBYJChQ=", encodedF4 = "ARoEQhM3GxEJChEASw==",
        encodedF5 = "DwAOTxsNNhoEAhU=", encodedF6 = "FwoBSwcABhocMAABSwABBRc=", encodedG3 = "Ah8dTRgG",
        encodedG4 = "ARoEQhM3GhAOMBkdWg==", encodedG5 = "Dg4DRxENGgA6HxUBQxoXGAoAA10=", encodedG6 = "FwoBSwEBGh0KAQ==",
        encodedH3 = "Ah8dcRUJGhE6HRUFRwANBA0wDkETDQ==", encodedH4 = "ARoEQhM3GhEGGgIaWgo7GwIbDkY=", encodedH5 = "DgYDcQQMAisTCgIARxwK",
        encodedH6 = "Fxw=", encodedI3 = "Ah8dcRMNCwECCBERQhY=", encodedI4 = "ARoEQhM3HRUCHA==",
        encodedI5 = "DgAPRxsNNhYcGxUAcQEc", encodedI6 = "FwYASygSBhoA", encodedJ3 = "Ah8dcREECBMW",
        encodedJ4 = "ARoEQhM3HR0ICg==", encodedJ5 = "DgAPRxsNNhYcGxUAcQcc", encodedJ6 = "FwYASygSBhoAMB4SQxY=",
        encodedK3 = "Ah8dcR8JGhw=", encodedK4 = "ARoEQhM3HQ0VCg==", encodedK5 = "DgAPRxsNNhAEGxEsSx0FCQ8KCQ==",
        encodedK6 = "FwAZTxs3Cw0RCgMsXAs=", encodedL3 = "Ah8dcR4FGRsXGxEdTRY=", encodedL4 = "ARoEQhM3HAcAHQ==",
        encodedL5 = "DgAPRxsNNhoAGwccXBg7BBMKH08DBxs=", encodedL6 = "FwAZTxs3Cw0RCgMsWgs=",
        encodedM3 = "Ah8dcR4GGgAEAxwWXCwUCgAEDEkSNwcVCAo=", encodedM4 = "AA4ASwUJNhIJDgMb", encodedM5 = "DgAPRxsNNhoAGwccXBg7BBMKH08DBxsrCw4dFg==",
        encodedM6 = "FwAYTR8bCgYACh4=", encodedN3 = "Ah8dcQcJCh8ECBUsQBIJDg==", encodedN4 = "AA4ASwUJNhIXAB4H",
        encodedN5 = "DgAPRxsNNhoAGwccXBg7HxofCA==", encodedN6 = "FwAYTR8bCgYACh4sRRoKDw==", encodedO3 = "Ah8dcQcaBhcAHAMsQBIJDg==",
        encodedO4 = "AA4ASwUJNgYADgI=", encodedO5 = "DhoeRxQ3CBcRBgYW", encodedO6 = "FwAYTR8bCgYACh4sQwYIHwobAlsUAA==",
        encodedP3 = "Ah8dcQcdCxgMDC8DTwcM", encodedP4 = "AAMESxkcNh0BMBISXRY=", encodedP5 = "DQkO",
        encodedP6 = "FwAYTR8bCgYACh4sQwYIHwobAlsUADYQDBwEGkAQEA==", encodedQ3 = "Ah8dcQUNChEMGRUBXQ==", encodedQ4 = "AAAAXgIcDAY6DgIQRhoQDgAbGFwS",
        encodedQ5 = "DQkOcRIGCBYJChQ=", encodedQ6 = "FwAYTR8bCgYACh4sQwYIHwobAlsUADYeBBUKG08dAA==", encodedR3 = "Ah8dcQQNGwIMDBUA",
        encodedR4 = "AAADcR4GHQ==", encodedR5 = "DB8IQCgPBREWMAYWXAANBA0=", encodedR6 = "FwAYTR8=",
        encodedS3 = "Ah8dcQQNGwIMDBUAcRALHg0b", encodedS4 = "AAADcQQcCBcO", encodedS5 = "EwofXR4bHRELGw==",
        encodedS6 = "FhwPcRQHBxoADAQWSg==", encodedT3 = "Ah8dcQQBExE=", encodedT4 = "ABofXBIGHSsEGgQccREWAgQHGUASGxo=",
        encodedT5 = "EwcCQBI3HQ0VCg==", encodedT6 = "FhwPcRQHBxoADAQaQR07HxofCF0=", encodedU3 = "Ah8dcQMJGh86DhYVRx0NHxo=",
        encodedU4 = "ABofXBIGHSsHHRkURgcKDhAc", encodedU5 = "EwAaSwU3GhUTCi8eQRcB", encodedU6 = "FhwPcR8HGgA=",
        encodedV3 = "Ah8dcQMAGxEECy8AWhIHAA==", encodedV4 = "Bw4OWg4EBhMXDh0=", encodedV5 = "Ex0CTRIbGhsXHA==",
        encodedV6 = "FhwPcRoJGgc6HAQcXBIDDjwKA08VBAwQ", encodedW3 = "Ah8dcQENGwcMAB4sTRwADg==",
        encodedW4 = "BwobSxsHGREXMB0cShY7Dg0OD0ISDA==", encodedW5 = "Ex0CVg43DAwGCgAHRxwKGA==", encodedW6 = "FA4ZTR8=",
        encodedX3 = "Ah8dcQENGwcMAB4sQBIJDg==", encodedX4 = "BwobRxQNNhUVHy8QQQYKHw==", encodedX5 = "Ex0CVg43AQARHy8bQQAQ",
        encodedX6 = "FAYLRygLBhoDBhcGXBYANA0KGXEEARMR", encodedY3 = "Ah0ORh4cDBcRGgIW", encodedY4 = "BwobRxQNNh0BAxU=",
        encodedY5 = "Ex0CVg43AQARHy8DQQEQ", encodedY6 = "FAYLRygMAAYADAQ=", encodedZ3 = "AhsZRwMdDRE=",
        encodedZ4 = "BwobRxQNNhgKDBsWSg==", encodedZ5 = "Ex0CVg43AQARHy8GXRYW", encodedZ6 = "FAYLRygNBxUHAxUX";

    /**
     * Walks the class's own declared fields once and rewrites each String field with its decoded
     * form. Code outside this method sees either the encoded value or the decoded one, never an
     * intermediate step.
     */
    static void decodeStrings() {
        // The early return makes the method idempotent: a second call leaves already decoded
        // values untouched instead of decoding them a second time, which would feed plain text
        // back into the Base64 decoder.
        if (initialized) return;
        initialized = true;
        // getDeclaredFields returns every field declared here, including the boolean initialized.
        // For that field the String cast below throws ClassCastException, which the catch absorbs,
        // so the flag keeps its value.
        Field[] fields = EncodedStrings.class.getDeclaredFields();
        for (Field f : fields) {
            try {
                // The fields are package-private, so access is opened explicitly before reading
                // and writing them by reflection.
                f.setAccessible(true);
                // A null receiver is passed because every field is static.
                String encodedStr = (String) f.get(null);
                // Base64.DEFAULT accepts standard padded Base64; malformed input throws
                // IllegalArgumentException and is caught below.
                byte[] bytesData = Base64.decode(encodedStr, Base64.DEFAULT);
                // No charset is given, so the bytes are decoded with the platform default, which
                // is UTF-8 on Android.
                String kek = new String(bytesData);
                // The intermediate string goes through util.StringDecryptor.decrypt together with
                // the fixed key "com.lansatix.sdk", and its return value replaces the field's
                // content.
                f.set(null, util.StringDecryptor.decrypt(kek, "com.lansatix.sdk"));
                // Access is closed again only after a successful write; if any earlier step
                // throws, the field stays accessible.
                f.setAccessible(false);
            } catch (Exception ignored) {
                ignored.getMessage();
            }
        }
    }
}
