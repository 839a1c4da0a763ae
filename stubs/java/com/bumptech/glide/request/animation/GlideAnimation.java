/* Stand-in for the image loader Glide's GlideAnimation. */
package com.bumptech.glide.request.animation;

/**
 * The animation handed to a target with its result; the stand-in hands none (null).
 */
public interface GlideAnimation {
}
