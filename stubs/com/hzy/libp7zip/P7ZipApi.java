// Stand-in for com.hzy.libp7zip.P7ZipApi, the JNI front of the native p7zip library (libp7zip),
// which no registry serves. The native 7-Zip is not in this build: every command ends with 7-Zip's
// "fatal error" exit code 2 and extracts nothing.
package com.hzy.libp7zip;

public final class P7ZipApi {
    private P7ZipApi() {
    }

    public static int executeCommand(String command) {
        return 2;
    }
}
