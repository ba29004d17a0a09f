/*
 * Model loader for content URIs with three modes fixed at construction. Mode 0 accepts any media
 * URI and fetches it directly. Mode 1 accepts media URIs without a video path segment, and mode 2
 * accepts those with one; both of these produce only thumbnail fetches. handles and buildLoadData
 * cast the model to Uri and pass it to the mode-specific helpers below.
 */
package com.walletconnect;

import android.content.Context;
import android.net.Uri;

public final class MediaUriLoader implements ModelLoader {
  public final int mode;
  public final Context context;

  public MediaUriLoader(int mode, Context context) {
    this.mode = mode;
    // Modes 1 and 2 keep the application context rather than the one passed in.
    switch (mode) {
      case 1:
        this.context = context.getApplicationContext();
        break;
      case 2:
        this.context = context.getApplicationContext();
        break;
      default:
        this.context = context;
        break;
    }
  }

  @Override
  public final boolean handles(Object obj) {
    Uri uri = (Uri) obj;
    switch (mode) {
      case 0:
        return isSupportedUri(uri);
      case 1:
        return isSupportedUri(uri);
      default:
        return isSupportedUri(uri);
    }
  }

  @Override
  public final ModelLoadData buildLoadData(Object obj,
                              int width,
                              int height,
                              LoadOptions options) {
    Uri uri = (Uri) obj;
    switch (mode) {
      case 0:
        return buildLoadDataForUri(uri, width, height, options);
      case 1:
        return buildLoadDataForUri(uri, width, height, options);
      default:
        return buildLoadDataForUri(uri, width, height, options);
    }
  }

  public final ModelLoadData buildLoadDataForUri(Uri uri, int width, int height, LoadOptions options) {
    switch (mode) {
      case 0:
        return new ModelLoadData(
                new UriKey(uri), new MediaUriFetcher(context, uri));
      case 1:
        // Both dimensions must be given and fit within 512 by 384; e.g. 400 by 300 qualifies,
        // while 600 by 300 returns null, so this loader produces nothing for that request.
        boolean isThumbnailSize = width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
        if (!isThumbnailSize) {
          return null;
        }

        return new ModelLoadData(
                new UriKey(uri),
                ThumbnailFetcher.build(context, uri, new ImageThumbnailQuery(context.getContentResolver())));
      default:
        boolean isThumbnailSize2 = width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512
                && height <= 384;
        if (!isThumbnailSize2) {
          return null;
        }

        // On top of the size check, video thumbnails need this option to be present and equal to
        // -1; a missing value also returns null.
        Long frameTimeMicros = (Long) options.get(com.bumptech.glide.load.resource.bitmap.b.d);
        boolean isFrameFetch = frameTimeMicros != null && frameTimeMicros == -1;
        if (!isFrameFetch) {
          return null;
        }

        return new ModelLoadData(
                new UriKey(uri),
                ThumbnailFetcher.build(context, uri, new VideoThumbnailQuery(context.getContentResolver())));
    }
  }

  public final boolean isSupportedUri(Uri uri) {
    switch (mode) {
      case 0:
        return CommonUtils3.isMediaUri(uri);
      case 1:
        // Image mode rejects any URI with a path segment exactly equal to video, which is the
        // segment that mode 2 requires.
        return CommonUtils3.isMediaUri(uri) && !uri.getPathSegments().contains("video");
      default:
        return CommonUtils3.isMediaUri(uri) && uri.getPathSegments().contains("video");
    }
  }
}
