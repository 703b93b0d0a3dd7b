/*
 * Registers the app's Glide module for the generated API; returning false skips scanning the
 * manifest for older module declarations.
 */
package com.jalnotra.we.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

  /**
   * Disabling Manifest Parsing.
   */
  @Override public boolean isManifestParsingEnabled() {
    return false;
  }
}
