// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie, which no registry
// here serves): the protobuf field annotation (tag and int encoding) of the records it logs.
package com.walletconnect;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzcc;
import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;

public final class SegmentationAnnotation implements Annotation {
    public final int tag;
    public final zzcc intEncoding;

    public SegmentationAnnotation(int tag, zzcc intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }
}
