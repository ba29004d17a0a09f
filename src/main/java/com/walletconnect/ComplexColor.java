/*
 * A tagged multi-purpose holder. Each constructor fixes an integer kind and fills the shared
 * value, extra and amount slots with objects whose meaning depends on that kind. For kind 1, built
 * by fromResources, value is a gradient Shader or extra is a ColorStateList whose current color is
 * kept in amount, and isStateful2 and updateState work on those slots. Kind 7 turns the object
 * into a stack-trace filter chain, kinds 6 and 5 feed encodeLogs and encodeMetrics, and kind 3
 * lets equals compare an array element by element. Methods cast the slots to the types their kind
 * stores, so each method expects an object of its matching kind.
 */
package com.walletconnect;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class ComplexColor implements StackTraceFilter {
    /**
     * Tag set once by the constructor. It decides what value, extra and amount hold, and equals
     * switches on it, treating only kind 3 specially.
     */
    public final int kind;
    public Object value;
    public Object extra;
    /**
     * An int slot whose meaning depends on kind: the resolved color for kind 1, the depth limit
     * for kind 7 (1024), the array length for kind 3, and the passed amount for kind 6.
     */
    public int amount;

    /**
     * General constructor, the one fromResources uses with kind 1; the caller supplies every slot
     * directly.
     */
    public ComplexColor(Object value, Object extra, int amount, int kind) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
        this.amount = amount;
    }

    /**
     * Kind 6: value is the log data source and extra a fresh x6c that encodeLogs rewrites on each
     * call; PropertyDelegate.ensureInitialized runs before amount is stored.
     */
    public ComplexColor(DataSource2 dataSource, int amount) {
        this.kind = 6;
        this.extra = new x6c(0);
        this.value = dataSource;
        PropertyDelegate.ensureInitialized();
        this.amount = amount;
    }

    /**
     * Kind 5: the metrics counterpart of the kind 6 constructor, with LockObject initialized
     * instead and amount fixed at 0.
     */
    public ComplexColor(MetricsSource metricsSource) {
        this.kind = 5;
        this.extra = new x6c(0);
        this.value = metricsSource;
        LockObject.ensureInitialized();
        this.amount = 0;
    }

    /**
     * Kind 7: value holds the filters tried in order by trimStackTrace, amount 1024 is the depth
     * limit they must bring the trace under, and the HeaderInfo in extra is the last-resort
     * trimmer.
     */
    public ComplexColor(StackTraceFilter[] stackTraceFilterArr) {
        this.kind = 7;
        this.amount = 1024;
        this.value = stackTraceFilterArr;
        this.extra = new HeaderInfo(1024, 4, 0);
    }

    /**
     * Kind 0: value and extra start as two 16-slot arrays, an int[] and a ThrowableFrame[], and
     * amount keeps its default 0.
     */
    public ComplexColor() {
        this.kind = 0;
        this.value = new int[16];
        this.extra = new ThrowableFrame[16];
    }

    /**
     * Kind 10: stores the two strings in value and extra, with amount set to 20.
     */
    public ComplexColor(String contentSecurityPolicy, String MethodCallLogManager) {
        this.kind = 10;
        this.amount = 20;
        this.value = contentSecurityPolicy;
        this.extra = MethodCallLogManager;
    }

    /**
     * Kind 4: extra stays null and the int argument goes into amount.
     */
    public ComplexColor(Object internalAdMetadata, int afParams) {
        this.kind = 4;
        this.value = internalAdMetadata;
        this.amount = afParams;
    }

    /**
     * Kind 3: value is the element class, amount the length and extra the array; these are the
     * three inputs equals uses.
     */
    public ComplexColor(Class cls, int length, Object array) {
        this.kind = 3;
        this.value = cls;
        this.amount = length;
        this.extra = array;
    }

    /**
     * Kind 2: value is the ColorSource, and extra comes from CacheFactory.create, given 150 and a
     * w21 built with this instance.
     */
    public ComplexColor(ColorSource colorSource) {
        this.kind = 2;
        this.extra = CacheFactory.create(150, new w21(this, 13));
        this.value = colorSource;
    }

    /**
     * Parses the first element of an XML color resource. A gradient becomes a Shader in value; a
     * selector becomes a ColorStateList in extra, with its default color in amount. Both results
     * get kind 1. Any other root tag, a document with no start tag, an item missing color or
     * offset, or a radial gradient without a positive radius throws XmlPullParserException.
     */
    public static ComplexColor fromResources(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        Shader shader;
        XmlResourceParser xml = resources.getXml(resId);
        AttributeSet asAttributeSet = Xml.asAttributeSet(xml);
        // Skips events until the first start tag (2) or the end of the document (1). Reaching the
        // end first means there is no element to parse, so the resource is rejected.
        while (true) {
            int next = xml.next();
            if (next == 2 || next == 1) {
                if (next != 2) {
                    throw new XmlPullParserException("No start tag found");
                }
                String name = xml.getName();
                if (name.equals("gradient")) {
                    String gradientName = xml.getName();
                    if (gradientName.equals("gradient")) {
                        // Attribute indexes below follow StyleableAttrs.GRADIENT_COLOR; any value
                        // absent from the XML falls back to 0 or 0.0f.
                        TypedArray attributes = AttributeReader.obtainAttributes(resources, theme, asAttributeSet, StyleableAttrs.GRADIENT_COLOR);
                        float startX = AttributeReader.getNamedFloat(attributes, xml, "startX", 8, 0.0f);
                        float startY = AttributeReader.getNamedFloat(attributes, xml, "startY", 9, 0.0f);
                        float endX = AttributeReader.getNamedFloat(attributes, xml, "endX", 10, 0.0f);
                        float endY = AttributeReader.getNamedFloat(attributes, xml, "endY", 11, 0.0f);
                        float centerX = AttributeReader.getNamedFloat(attributes, xml, "centerX", 3, 0.0f);
                        float centerY = AttributeReader.getNamedFloat(attributes, xml, "centerY", 4, 0.0f);
                        int type = AttributeReader.getNamedInt(attributes, xml, "type", 2, 0);
                        // Colors are read only when their attribute is present, so a missing
                        // startColor or endColor is 0. hasCenterColor decides later whether a
                        // three-color gradient is built.
                        int startColor = AttributeReader.hasAttribute(xml, "startColor") ? attributes.getColor(0, 0) : 0;
                        boolean hasCenterColor = AttributeReader.hasAttribute(xml, "centerColor");
                        int centerColor = AttributeReader.hasAttribute(xml, "centerColor") ? attributes.getColor(7, 0) : 0;
                        int endColor = AttributeReader.hasAttribute(xml, "endColor") ? attributes.getColor(1, 0) : 0;
                        int tileMode = AttributeReader.getNamedInt(attributes, xml, "tileMode", 6, 0);
                        float gradientRadius = AttributeReader.getNamedFloat(attributes, xml, "gradientRadius", 5, 0.0f);
                        attributes.recycle();
                        // Items are direct children, one level deeper than the gradient tag; for
                        // example, a gradient at depth 1 gives items at depth 2.
                        int depth = xml.getDepth() + 1;
                        ArrayList offsets = new ArrayList(20);
                        ArrayList colors = new ArrayList(20);
                        while (true) {
                            int itemNext = xml.next();
                            if (itemNext != 1) {
                                int itemDepth = xml.getDepth();
                                // The loop ends at the end of the document or at an end tag
                                // shallower than the item level, which is the gradient's own
                                // closing tag. Other events, including tags nested below the
                                // items, are passed over.
                                if (itemDepth >= depth || itemNext != 3) {
                                    if (itemNext == 2 && itemDepth <= depth && xml.getName().equals("item")) {
                                        // Item attributes come from the same AttributeSet, which
                                        // reflects the parser's current tag, so they belong to
                                        // this item.
                                        TypedArray itemAttributes = AttributeReader.obtainAttributes(resources, theme, asAttributeSet, StyleableAttrs.GRADIENT_COLOR_ITEM);
                                        boolean hasColor = itemAttributes.hasValue(0);
                                        boolean hasOffset = itemAttributes.hasValue(1);
                                        if (hasColor && hasOffset) {
                                            int itemColor = itemAttributes.getColor(0, 0);
                                            float offset = itemAttributes.getFloat(1, 0.0f);
                                            itemAttributes.recycle();
                                            colors.add(Integer.valueOf(itemColor));
                                            offsets.add(Float.valueOf(offset));
                                        } else {
                                            throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                                        }
                                    }
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Explicit items take priority. Only when none were found are the stops
                        // built from startColor, centerColor and endColor, using two colors when
                        // centerColor is absent.
                        bk5 gradientStops = colors.size() > 0 ? new bk5(colors, offsets) : null;
                        if (gradientStops == null) {
                            if (hasCenterColor) {
                                gradientStops = new bk5(startColor, centerColor, endColor);
                            } else {
                                gradientStops = new bk5(startColor, endColor);
                            }
                        }
                        // Type 1 is radial, 2 is sweep, and anything else, including the default
                        // 0, is linear. tileMode 1 maps to REPEAT, 2 to MIRROR and any other value
                        // to CLAMP; for example, type 0 with tileMode 2 gives a mirrored
                        // LinearGradient. The sweep shader takes no tile mode.
                        if (type != 1) {
                            if (type != 2) {
                                shader = new LinearGradient(startX, startY, endX, endY, (int[]) gradientStops.colors, (float[]) gradientStops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                            } else {
                                shader = new SweepGradient(centerX, centerY, (int[]) gradientStops.colors, (float[]) gradientStops.offsets);
                            }
                        } else if (gradientRadius > 0.0f) {
                            shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) gradientStops.colors, (float[]) gradientStops.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                        } else {
                            // A radial gradient needs a radius above zero, so type 1 with the
                            // default radius 0.0f ends here.
                            throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                        }
                        // value holds the shader and extra is null, which is how isStateful2
                        // reports a gradient as never stateful.
                        return new ComplexColor(shader, null, 0, 1);
                    }
                    throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + gradientName);
                } else if (!name.equals("selector")) {
                    throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
                } else {
                    // The selector is inflated into a ColorStateList. value stays null and amount
                    // starts at the list's default color, ready for updateState.
                    ColorStateList stateList = ColorStateListParser.inflate(resources, xml, asAttributeSet, theme);
                    return new ComplexColor((Object) null, (Object) stateList, stateList.getDefaultColor(), 1);
                }
            }
        }
    }

    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElementArr) {
        // A trace already within the amount limit is returned unchanged, without calling any
        // filter.
        if (stackTraceElementArr.length <= this.amount) {
            return stackTraceElementArr;
        }
        StackTraceFilter[] stackTraceFilterArr = (StackTraceFilter[]) this.value;
        int length = stackTraceFilterArr.length;
        StackTraceElement[] trimStackTrace = stackTraceElementArr;
        // Filters are tried in array order, and the loop stops as soon as the latest result is
        // within the limit. Each filter is called with the array passed to this method.
        for (int i = 0; i < length; i++) {
            StackTraceFilter stackTraceFilter = stackTraceFilterArr[i];
            if (trimStackTrace.length <= this.amount) {
                break;
            }
            trimStackTrace = stackTraceFilter.trimStackTrace(stackTraceElementArr);
        }
        // If the last result still exceeds the limit, the HeaderInfo from the kind 7 constructor
        // trims it. For example, a 3000-frame trace that no filter brings to 1024 or fewer goes to
        // HeaderInfo.
        return trimStackTrace.length > this.amount ? ((HeaderInfo) this.extra).trimStackTrace(trimStackTrace) : trimStackTrace;
    }

    /**
     * A non-null Shader in value (a gradient) is never stateful. Otherwise the answer comes from
     * the ColorStateList in extra, and is false if there is none.
     */
    public final boolean isStateful2() {
        Object obj = this.value;
        if (((Shader) obj) != null) {
            return false;
        }
        Object obj2 = this.extra;
        return ((ColorStateList) obj2) != null && ((ColorStateList) obj2).isStateful();
    }

    /**
     * Resolves the color for stateSet, falling back to the list's default, and stores it in
     * amount. Returns true only when amount actually changed; gradients and non-stateful lists
     * always return false.
     */
    public final boolean updateState(int[] stateSet) {
        if (isStateful2()) {
            ColorStateList colorStateList = (ColorStateList) this.extra;
            int colorForState = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
            if (colorForState != this.amount) {
                this.amount = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * Serializes the kind 6 data source: format 0 gives UTF-8 JSON and any other value a binary
     * encoding written by oga. The flag line computes 1 == (format ^ 1), which is true only for
     * format 0; for example, 0 ^ 1 = 1 sets jsonFormat true and 1 ^ 1 = 0 sets it false. active is
     * reset to false and the data source's config is replaced on every call.
     */
    public final byte[] encodeLogs(int format) {
        ((x6c) this.extra).jsonFormat = 1 == (format ^ 1);
        x6c encoderConfig = (x6c) this.extra;
        encoderConfig.active = Boolean.FALSE;
        DataSource2 dataSource = (DataSource2) this.value;
        dataSource.config = new EncoderConfigWrapper(encoderConfig);
        PropertyDelegate.ensureInitialized();
        EncoderRegistry encoderRegistry = EncoderRegistry.INSTANCE;
        tgb logEvent;
        HashMap objectEncoders;
        HashMap valueEncoders;
        LogFallbackEncoder fallbackEncoder;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            // JSON path: encoders registered by EncoderRegistry go into a ProtoConfig that skips
            // nulls. An unsupported UTF-8 charset becomes UnsupportedOperationException.
            if (format == 0) {
                DataSource2 dataSource2 = (DataSource2) this.value;
                tgb jsonEvent = new tgb(dataSource2);
                ProtoConfig protoConfig = new ProtoConfig();
                encoderRegistry.registerEncoders(protoConfig);
                protoConfig.ignoreNulls = true;
                return new tba(protoConfig, 2).toJson(jsonEvent).getBytes("utf-8");
            }
            DataSource2 dataSource3 = (DataSource2) this.value;
            logEvent = new tgb(dataSource3);
            // Binary path: the registry's encoder maps are copied into new HashMaps before the
            // writer uses them.
            yga registryBuilder = new yga();
            encoderRegistry.registerEncoders(registryBuilder);
            objectEncoders = new HashMap<>(registryBuilder.objectEncoders);
            valueEncoders = new HashMap<>(registryBuilder.valueEncoders);
            fallbackEncoder = registryBuilder.fallbackEncoder;
            byteArrayOutputStream = new ByteArrayOutputStream();
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
        // An encoder for tgb must be registered, or EncodingException is thrown. An IOException is
        // swallowed, and whatever bytes were written by then are returned.
        try {
            oga protoWriter = new oga(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
            ip2 encoder = (TypedEncoder) objectEncoders.get(tgb.class);
            if (encoder != null) {
                encoder.encode(logEvent, protoWriter);
            } else {
                throw new EncodingException("No encoder for " + tgb.class);
            }
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Only kind 3 gets value equality: obj must be an array of the class in value with exactly
     * amount elements, and each element pair must be the same reference or equal by equals, so a
     * null element matches only null. For example, with amount 2 and extra {"a", null}, the array
     * {"a", null} is equal and {"a", "b"} is not. Every other kind falls back to Object identity.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        switch (this.kind) {
            case 3:
                if (obj != this) {
                    result = false;
                    if (!ArrayTypeMatcher.isArrayOf((Class) this.value, obj) || Array.getLength(obj) != this.amount) {
                        return false;
                    }
                    for (int i = 0; i < this.amount; i++) {
                        Object obj2 = Array.get(this.extra, i);
                        Object obj3 = Array.get(obj, i);
                        if (obj2 != obj3 && (obj2 == null || !obj2.equals(obj3))) {
                            return false;
                        }
                    }
                    result = true;
                }
                break;
            default:
                return super.equals(obj);
        }
        return result;
    }

    /**
     * Same flow as encodeLogs, but for the kind 5 metrics source, using MetricsRegistry,
     * MetricsBuilder and MetricsWriter. Format 0 again selects JSON.
     */
    public final byte[] encodeMetrics(int format) {
        ((x6c) this.extra).jsonFormat = 1 == (format ^ 1);
        x6c encoderConfig = (x6c) this.extra;
        encoderConfig.active = Boolean.FALSE;
        MetricsSource metricsSource = (MetricsSource) this.value;
        metricsSource.config = new MetricsEncoderConfig(encoderConfig);
        LockObject.ensureInitialized();
        MetricsRegistry metricsRegistry = MetricsRegistry.INSTANCE;
        e1c logData;
        HashMap objectEncoders;
        HashMap valueEncoders;
        MetricsFallbackEncoder fallbackEncoder;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            if (format == 0) {
                MetricsSource metricsSource2 = (MetricsSource) this.value;
                e1c jsonData = new e1c(metricsSource2);
                ProtoConfig protoConfig = new ProtoConfig();
                metricsRegistry.registerEncoders(protoConfig);
                protoConfig.ignoreNulls = true;
                return new tba(protoConfig, 2).toJson(jsonData).getBytes("utf-8");
            }
            MetricsSource metricsSource3 = (MetricsSource) this.value;
            logData = new e1c(metricsSource3);
            MetricsBuilder metricsBuilder = new MetricsBuilder();
            metricsRegistry.registerEncoders(metricsBuilder);
            objectEncoders = new HashMap<>(metricsBuilder.objectEncoders);
            valueEncoders = new HashMap<>(metricsBuilder.valueEncoders);
            fallbackEncoder = metricsBuilder.fallbackEncoder;
            byteArrayOutputStream = new ByteArrayOutputStream();
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
        try {
            MetricsWriter metricsWriter = new MetricsWriter(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
            // Throws EncodingException when no encoder is registered for e1c; an IOException from
            // the writer is swallowed.
            ip2 encoder = (TypedEncoder) objectEncoders.get(e1c.class);
            if (encoder != null) {
                encoder.encode(logData, metricsWriter);
            } else {
                throw new EncodingException("No encoder for " + e1c.class);
            }
        } catch (IOException ignored) {
        }
        return byteArrayOutputStream.toByteArray();
    }

}
