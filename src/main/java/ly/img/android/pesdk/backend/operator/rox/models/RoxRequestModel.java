/*
 * Pool of request-result objects, built by passing 30 and the RequestResult companion instance to
 * ObjectPool.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import com.walletconnect.ObjectPool;

public final class RoxRequestModel extends ObjectPool {
  public RoxRequestModel() {
    super(30, RequestResult$Companion$1.INSTANCE);
  }
}
