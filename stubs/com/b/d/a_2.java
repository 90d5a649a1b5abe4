// Stand-in for the file downloader library, which no registry here serves.
package com.b.d;

/** Why a download failed. */
public class a_2 extends Exception {
    public a_2(Throwable cause) {
        super(cause);
    }
}
