/* Stand-in for the image loader Glide's GlideAnimation, under its shrunk name com.a.a.h.a.d. */
package com.a.a.h.a;

/**
 * The animation handed to a target with its result; the stand-in hands none (null).
 */
public interface d {
}
