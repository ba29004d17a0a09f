/*
 * Parses one shape path object from a Lottie JSON reader into ShapeData. It reads a closed flag
 * and three point lists scaled by the given factor: vertices, in-tangents and out-tangents. Each
 * vertex after the first becomes a curve whose control points combine the previous vertex with its
 * out-tangent and the current vertex with its in-tangent. A closed shape adds one more curve back
 * to the first vertex. One shared INSTANCE serves all callers.
 */
package com.walletconnect;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ShapeAnimatable {
    public static final AsyncResultHolder NAMES = AsyncResultHolder.of(
            "", "", "", "");

    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    @Override
    public final Object parse(
            com.airbnb.lottie.parser.moshi.a reader,
            float scale) {
        // Checked against BEGIN_ARRAY here and END_ARRAY after the object, so input wrapped in an
        // extra array parses the same as a bare object.
        if (reader.p() == JsonReader$Token.BEGIN_ARRAY) {
            reader.b();
        }

        reader.c();
        List<PointF> points = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        while (reader.i()) {
            // Result 0 sets the closed flag, 1 the vertices, 2 the in-tangents and 3 the
            // out-tangents. Any other result takes the default branch and changes none of the four
            // values.
            switch (reader.w(NAMES)) {
                case 0:
                    closed = reader.j();
                    break;
                case 1:
                    points = JsonPointUtils.pointsFromCurvePointsListProperty(reader, scale);
                    break;
                case 2:
                    inTangents = JsonPointUtils.pointsFromCurvePointsListProperty(reader, scale);
                    break;
                case 3:
                    outTangents = JsonPointUtils.pointsFromCurvePointsListProperty(reader, scale);
                    break;
                default:
                    reader.D();
                    reader.E();
                    break;
            }
        }

        reader.g();
        // The content may be wrapped in a redundant array.
        if (reader.p() == JsonReader$Token.END_ARRAY) {
            reader.f();
        }

        // All three lists are required and a missing one throws. A missing closed flag just stays
        // false.
        if (points == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        final ShapeData data;
        // An empty vertex list gives an open shape at (0,0) with no curves, even if closed was
        // read as true.
        if (points.isEmpty()) {
            data = new ShapeData(new PointF(), false, Collections.<ShapeCurve>emptyList());
        } else {
            // The tangent lists are read by vertex index, so each must have an entry at every
            // index of the vertex list.
            int pointCount = points.size();
            PointF initialPoint = points.get(0);
            List<ShapeCurve> curves = new ArrayList<>(pointCount);
            // Curves join consecutive vertices: three open vertices give two curves (0 to 1, 1 to
            // 2). The closed case below adds 2 to 0, making three, which the initial capacity of
            // pointCount fits exactly.
            for (int i = 1; i < pointCount; i++) {
                PointF vertex = points.get(i);
                PointF previousVertex = points.get(i - 1);
                PointF previousOutTangent = outTangents.get(i - 1);
                PointF inTangent = inTangents.get(i);
                PointF shapeCP1 = PointMath.add(previousVertex, previousOutTangent);
                PointF shapeCP2 = PointMath.add(vertex, inTangent);
                curves.add(new ShapeCurve(shapeCP1, shapeCP2, vertex));
            }
            // The closing curve runs from the last vertex, using its out-tangent, back to the
            // first vertex, using the first vertex's in-tangent.
            if (closed) {
                PointF vertex = points.get(0);
                PointF previousVertex = points.get(pointCount - 1);
                PointF previousOutTangent = outTangents.get(pointCount - 1);
                PointF inTangent = inTangents.get(0);
                PointF shapeCP1 = PointMath.add(previousVertex, previousOutTangent);
                PointF shapeCP2 = PointMath.add(vertex, inTangent);
                curves.add(new ShapeCurve(shapeCP1, shapeCP2, vertex));
            }
            data = new ShapeData(initialPoint, closed, curves);
        }
        return data;
    }
}
