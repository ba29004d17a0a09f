// Stands in for part of img.ly's editor SDK, written from its caller (RoxRequestModel): the factory of the request results its pool hands out when empty (a new RenderResult each call).
package ly.img.android.pesdk.backend.operator.rox.models;

import com.walletconnect.RenderResult;

import kotlin.jvm.functions.Function0;

public final class RequestResult$Companion$1 implements Function0<RenderResult> {
  public static final RequestResult$Companion$1 INSTANCE = new RequestResult$Companion$1();

  private RequestResult$Companion$1() {
  }

  @Override
  public RenderResult invoke() {
    return new RenderResult();
  }
}
