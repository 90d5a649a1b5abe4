// Stand-in for the file downloader library, which no registry here serves.
package com.b.f;

/** Told on the main thread how a download ended. */
public interface d {
    /** The file is saved. */
    void a();

    /** The download failed. */
    void a(com.b.d.a_2 error);
}
