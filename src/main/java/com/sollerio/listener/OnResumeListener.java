/*
 * Single no-argument callback through which an implementer handles a resume.
 */
package com.sollerio.listener;

public interface OnResumeListener {
    void doResume();
}
