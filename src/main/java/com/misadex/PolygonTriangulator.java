/*
 * Splits a simple polygon, given as flat x,y float pairs, into triangles by ear clipping, then
 * regroups those triangles into larger polygons. triangulate returns vertex indices, three per
 * triangle. mergeTriangles takes the same vertices and that triangle list, grows fans of
 * consecutive triangles that share a first vertex while the winding stays the same, then absorbs
 * lone triangles that sit on a polygon's closing edge. Every result array is an instance field,
 * and the polygon arrays come from pools, so the next call on the same instance overwrites what an
 * earlier call returned.
 */
package com.misadex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ShortArray;

public class PolygonTriangulator {
    /**
     * polygons and polygonIndices are parallel: entry i of each describes the same polygon, as
     * coordinates and as doubled vertex indices.
     */
    public final Array<FloatArray> polygons = new Array();
    public final Array<ShortArray> polygonIndices = new Array();

    public final ShortArray indicesArray = new ShortArray();
    /**
     * Holds isEar's result for each remaining vertex, which is true when the vertex is not convex
     * by isConvexVertex.
     */
    public final BooleanArray isConcaveArray = new BooleanArray();
    public final ShortArray triangles = new ShortArray();

    public final Pool<FloatArray> polygonPool = new Pool() {
        @Override
        public FloatArray newObject() {
            return new FloatArray(16);
        }
    };
    public final Pool<ShortArray> polygonIndicesPool = new Pool() {
        @Override
        public ShortArray newObject() {
            return new ShortArray(16);
        }
    };

    /**
     * Tests the sign of twice the signed area, counting collinear points as convex:
     * (0,0),(1,0),(1,1) gives 0 − 1 + 0 = −1, so false, and the reverse order gives true.
     */
    static public boolean isConvexVertex(float x1, float y1,
                                         float x2, float y2,
                                         float x3, float y3) {
        return x1 * (y3 - y2) + x2 * (y1 - y3) + x3 * (y2 - y1) >= 0;
    }

    /**
     * Expands to (x3 − x1)·py − (y3 − y1)·px; for (0,0),(1,0),(1,1) that is 0 − 1 = −1, so
     * WITH_MARGIN_ONE.
     */
    static public int orientation(float x1, float y1,
                                  float x2, float y2,
                                  float x3, float y3) {
        float px = x2 - x1, py = y2 - y1;
        return x3 * py - y3 * px + px * y1 - x1 * py >= 0 ? WITH_MARGIN_TWO : WITH_MARGIN_ONE;
    }

    static private final int WITH_MARGIN_ONE = -1;
    static private final int WITH_MARGIN_TWO = 1;

    static public boolean isEar(int currentVertices, int remainingVertices,
                                float[] verticesArray, short[] indicesArray) {
        // Adding remainingVertices before the modulo keeps the previous index non-negative when
        // currentVertices is 0, so it wraps to the last vertex.
        int previous = indicesArray[(remainingVertices + currentVertices - 1) % remainingVertices] << 1;
        int current = indicesArray[currentVertices] << 1;
        int next = indicesArray[(currentVertices + 1) % remainingVertices] << 1;
        return !(isConvexVertex(verticesArray[previous], verticesArray[previous + 1]
                , verticesArray[current], verticesArray[current + 1]
                , verticesArray[next], verticesArray[next + 1]));
    }

    /**
     * Expects triangles from triangulate over the same vertices; the returned list is the polygons
     * field.
     */
    public Array<FloatArray> mergeTriangles(FloatArray verticesArray, ShortArray triangles) {
        float[] vertices = verticesArray.items;

        Array<FloatArray> polygons = this.polygons;
        // Arrays from the previous call go back to their pools before reuse, so lists returned
        // earlier become invalid.
        polygonPool.freeAll(polygons);
        polygons.clear();

        Array<ShortArray> polygonIndices = this.polygonIndices;
        polygonIndicesPool.freeAll(polygonIndices);
        polygonIndices.clear();

        ShortArray polygonIndice = polygonIndicesPool.obtain();
        polygonIndice.clear();

        FloatArray polygon = polygonPool.obtain();
        polygon.clear();

        short[] trianglesArray = triangles.items;
        int trianglesCount = triangles.size;
        int firstVertex = -1;
        int direction = 0;
        boolean isMerged;
        // First pass: a triangle joins the current polygon when its first vertex equals that
        // polygon's seed vertex and both closing turns, from the last edge to the new vertex and
        // from the new vertex to the first edge, keep the seed's winding.
        for (int i = 0; i < trianglesCount; i = i + 3) {
            int firstVertexIndex = trianglesArray[i] << 1;
            int secondVertexIndex = trianglesArray[i + 1] << 1;
            int lastVertexIndex = trianglesArray[i + 2] << 1;

            float firstVertexX = vertices[firstVertexIndex];
            float firstVertexY = vertices[firstVertexIndex + 1];
            float secondVertexX = vertices[secondVertexIndex];
            float secondVertexY = vertices[secondVertexIndex + 1];
            float thirdVertexX = vertices[lastVertexIndex];
            float thirdVertexY = vertices[lastVertexIndex + 1];

            isMerged = false;
            // firstVertex starts at -1, so the first triangle always starts a new polygon.
            if (firstVertex == firstVertexIndex) {
                // The last two coordinate pairs form the outline's last edge.
                int outlineVertexIndex = polygon.size - 4;
                float[] polygonItems = polygon.items;

                // 获取polygon最后两个点和该三角形的第三点组成的面的方向
                int lastDirection = orientation(polygonItems[outlineVertexIndex], polygonItems[outlineVertexIndex + 1],
                        polygonItems[outlineVertexIndex + 2], polygonItems[outlineVertexIndex + 3], thirdVertexX, thirdVertexY);

                // 获取polygon前两个点和该三角形的第三点组成的面的方向
                int firstDirection = orientation(thirdVertexX, thirdVertexY, polygonItems[0], polygonItems[1],
                        polygonItems[2], polygonItems[3]);

                if (lastDirection == direction && firstDirection == direction) {
                    isMerged = true;
                    polygon.add(thirdVertexX);
                    polygon.add(thirdVertexY);

                    polygonIndice.add(lastVertexIndex);
                }
            }

            if (isMerged) continue;
            // 当前三角形无法与上一个多边形合并时，开始一个新的多边形
            if (polygon.size > 0) {
                polygons.add(polygon);
                polygonIndices.add(polygonIndice);
            } else {
                polygonPool.free(polygon);
                polygonIndicesPool.free(polygonIndice);
            }
            polygon = polygonPool.obtain();
            polygon.clear();
            polygon.add(firstVertexX);
            polygon.add(firstVertexY);
            polygon.add(secondVertexX);
            polygon.add(secondVertexY);
            polygon.add(thirdVertexX);
            polygon.add(thirdVertexY);
            polygonIndice = polygonIndicesPool.obtain();
            polygonIndice.clear();

            polygonIndice.add(firstVertexIndex);
            polygonIndice.add(secondVertexIndex);
            polygonIndice.add(lastVertexIndex);

            // The seed triangle's winding, which later merges must match.
            direction = orientation(firstVertexX, firstVertexY, secondVertexX, secondVertexY, thirdVertexX, thirdVertexY);
            firstVertex = firstVertexIndex;
        }
        if (polygon.size > 0) {
            polygons.add(polygon);
            polygonIndices.add(polygonIndice);
        }

        // 把与多边形首尾共边的单个三角形合并进该多边形
        int polygonCount = polygons.size;
        // Second pass: a three-index polygon whose first two indices equal this polygon's first
        // and last indices is absorbed when the winding is kept, and the absorbed entry is left
        // empty.
        for (int i = 0; i < polygonCount; i++) {
            polygonIndice = polygonIndices.get(i);
            if (polygonIndice.size == 0) continue;

            int firstVertexIndex = polygonIndice.get(0);
            int lastVertexIndex = polygonIndice.get(polygonIndice.size - 1);

            polygon = polygons.get(i);
            int outlineVertexIndex = polygon.size - 4;
            float[] polygonItems = polygon.items;
            float outlineVertex1X = polygonItems[outlineVertexIndex];
            float outlineVertex1Y = polygonItems[outlineVertexIndex + 1];
            float outlineVertex2X = polygonItems[outlineVertexIndex + 2];
            float outlineVertex2Y = polygonItems[outlineVertexIndex + 3];
            float firstVertexX = polygonItems[0];
            float firstVertexY = polygonItems[1];
            float secondVertexX = polygonItems[2];
            float secondVertexY = polygonItems[3];

            direction = orientation(outlineVertex1X, outlineVertex1Y, outlineVertex2X, outlineVertex2Y, firstVertexX, firstVertexY);
            for (int ii = 0; ii < polygonCount; ii++) {
                if (ii == i) continue;
                ShortArray otherIndice = polygonIndices.get(ii);
                // Only bare triangles are candidates; entries emptied by an earlier merge have
                // size 0 and are skipped.
                if (otherIndice.size != 3) continue;
                int ii0 = otherIndice.get(0);
                int ii1 = otherIndice.get(1);
                int ii2 = otherIndice.get(2);
                FloatArray p = polygons.get(ii);
                // A candidate's third vertex is its last coordinate pair.
                float thirdVertexX = p.get(p.size - 2);
                float thirdVertexY = p.get(p.size - 1);
                if (ii0 == firstVertexIndex && ii1 == lastVertexIndex) {
                    int dir1 = orientation(outlineVertex1X, outlineVertex1Y, outlineVertex2X, outlineVertex2Y, thirdVertexX, thirdVertexY);
                    int dir2 = orientation(thirdVertexX, thirdVertexY, firstVertexX, firstVertexY, secondVertexX, secondVertexY);
                    if (dir1 == direction && dir2 == direction) {
                        p.clear();
                        otherIndice.clear();
                        polygon.add(thirdVertexX);
                        polygon.add(thirdVertexY);

                        polygonIndice.add(ii2);

                        // The outline's last edge advances to the absorbed vertex for later
                        // winding checks, and the inner scan index is reset.
                        outlineVertex1X = outlineVertex2X;
                        outlineVertex1Y = outlineVertex2Y;
                        outlineVertex2X = thirdVertexX;
                        outlineVertex2Y = thirdVertexY;
                        ii = 0;
                    }
                }
            }
        }
        // 移除 没有数据的 容器
        for (int i = polygons.size - 1; i >= 0; i--) {
            polygon = polygons.get(i);
            if (polygon.size == 0) {
                polygons.removeIndex(i);
                polygonPool.free(polygon);

                polygonIndice = polygonIndices.removeIndex(i);
                polygonIndicesPool.free(polygonIndice);
            }
        }
        return polygons;
    }

    /**
     * Takes flat x,y pairs and returns the triangles field, holding plain (not doubled) vertex
     * indices three per triangle; fewer than three vertices yield an empty result.
     */
    public ShortArray triangulate(FloatArray polygonVerticesArray) {
        float[] vertices = polygonVerticesArray.items;
        // Eight floats give four vertices.
        int verticesCount = polygonVerticesArray.size >> 1;

        ShortArray shortArray = this.indicesArray;
        shortArray.clear();
        // indices lists the vertices still in the polygon, in order; clipped vertices are removed
        // from it.
        short[] indices = shortArray.setSize(verticesCount);
        short i = 0;
        for (; i < verticesCount; ++i) {
            indices[i] = i;
        }

        BooleanArray isEarArray = this.isConcaveArray;
        boolean[] isEar = isEarArray.setSize(verticesCount);
        for (int j = 0; j < verticesCount; ++j) {
            isEar[j] = isEar(j, verticesCount, vertices, indices);
        }

        ShortArray triangles = this.triangles;
        triangles.clear();
        // Reserves at least the 3·(n − 2) indices that an n-vertex polygon produces.
        triangles.ensureCapacity(Math.max(0, verticesCount - 2) << 2);
        int endVertexIndex;
        int startVertexIndex;
        int startVertex;
        int nextVertexIndex;
        int secondVertex;
        int endIndex;
        float p1x;
        float p1y;
        float p2x;
        float p2y;
        float p3x;
        float p3y;
        // Each outer pass clips one vertex and emits one triangle, until three vertices remain.
        while (verticesCount > 3) {
            endIndex = verticesCount - 1;
            startVertex = 0;
            endVertexIndex = 1;
            // Walks candidates startVertex with neighbours endIndex (previous) and endVertexIndex
            // (next); an unflagged candidate is taken unless a flagged vertex lies inside its
            // triangle.
            while (true) {
                // 被其他顶点落入三角形内时，跳出该判断继续寻找下一个顶点
                earSearch:
                if (!isEar[startVertex]) {
                    int start = indices[endIndex] << 1;
                    startVertexIndex = indices[startVertex] << 1;
                    nextVertexIndex = indices[endVertexIndex] << 1;

                    p1x = vertices[start];
                    p1y = vertices[start + 1];

                    p2x = vertices[startVertexIndex];
                    p2y = vertices[startVertexIndex + 1];

                    p3x = vertices[nextVertexIndex];
                    p3y = vertices[nextVertexIndex + 1];

                    // Only flagged vertices are tested for containment, since only a non-convex
                    // vertex can lie inside the candidate triangle.
                    for (secondVertex = (endVertexIndex + 1) % verticesCount; secondVertex != endIndex; secondVertex = (secondVertex + 1) % verticesCount) {
                        if (isEar[secondVertex]) {
                            int vertex = indices[secondVertex] << 1;

                            float vx = vertices[vertex];
                            float vy = vertices[vertex + 1];

                            // A vertex passing all three edge tests lies inside the triangle, and
                            // break earSearch drops the candidate and moves on to the next one.
                            if (isConvexVertex(p3x, p3y, p1x, p1y, vx, vy)
                                    && isConvexVertex(p1x, p1y, p2x, p2y, vx, vy)
                                    && isConvexVertex(p2x, p2y, p3x, p3y, vx, vy))
                                break earSearch;
                        }
                    }
                    // No vertex lies inside, so startVertex is clipped.
                    break;
                }
                // Steps one vertex forward; once endVertexIndex wraps to 0 every candidate has
                // been tried.
                if (endVertexIndex != 0) {
                    secondVertex = (endVertexIndex + 1) % verticesCount;
                    endIndex = startVertex;
                    startVertex = endVertexIndex;
                    endVertexIndex = secondVertex;
                } else {
                    // No ear was found: step back from the last candidate past flagged vertices,
                    // stopping at index 0, and clip that vertex.
                    while (isEar[startVertex]) {
                        --startVertex;
                        if (startVertex <= 0) {
                            break;
                        }
                    }
                    break;
                }
            }

            // The chosen vertex's cyclic neighbours; the triangle is emitted as previous, vertex,
            // next.
            endVertexIndex = (-1 + verticesCount + startVertex) % verticesCount;
            startVertexIndex = startVertex;
            startVertex = (startVertex + 1) % verticesCount;
            triangles.add(indices[endVertexIndex]);
            triangles.add(indices[startVertexIndex]);
            triangles.add(indices[startVertex]);
            // removeIndex shifts items in place, so the local indices and isEar arrays stay
            // aligned with the shrunk lists.
            shortArray.removeIndex(startVertexIndex);
            isEarArray.removeIndex(startVertexIndex);

            --verticesCount;
            // Only the two neighbours of the removed vertex can change convexity, so only their
            // flags are recomputed; secondVertex wraps to 0 when the last vertex was removed.
            nextVertexIndex = (-1 + verticesCount + startVertexIndex) % verticesCount;
            secondVertex = startVertexIndex == verticesCount ? 0 : startVertexIndex;
            isEar[nextVertexIndex] = isEar(nextVertexIndex, verticesCount, vertices, indices);
            isEar[secondVertex] = isEar(secondVertex, verticesCount, vertices, indices);
        }

        // The last triangle is emitted in order 2, 0, 1, which is previous, current, next around
        // vertex 0.
        if (verticesCount == 3) {
            triangles.add(indices[2]);
            triangles.add(indices[0]);
            triangles.add(indices[1]);
        }
        return triangles;
    }
}
