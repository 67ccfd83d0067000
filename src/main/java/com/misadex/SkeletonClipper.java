/*
 * Clips triangle meshes against a clipping polygon. splitPolygon copies the shape from a slot,
 * fixes its winding, triangulates it and merges the result into convex parts, each closed by
 * repeating its first point. triangulate clips every mesh triangle against those parts with
 * clipToEdge and appends position, light, optional dark and interpolated UV per vertex to
 * triangleCoords, with fan indices in triangleIndices. While a polygon is set, further
 * splitPolygon calls do nothing until reset or resetIfSame clears it.
 */
package com.misadex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * 骨骼裁剪器
 */
public class SkeletonClipper {
	/**
	 * 多边形三角剖分工具
	 */
	public final PolygonTriangulator splitter = new PolygonTriangulator();

	/**
	 * 当前裁剪多边形
	 */
	public ColoredItem polygon;

	/**
	 * 工作修点集合
	 */
	public final FloatArray workVertices = new FloatArray();

	/**
	 * Scratch result of clipToEdge: one triangle's clipped polygon as x,y pairs, not closed.
	 */
	public final FloatArray triangleVertices = new FloatArray(128);

	/**
	 * triangulate output, stride 5 (x, y, light, u, v) or 6 with dark after light; overwritten on
	 * each call.
	 */
	public final FloatArray triangleCoords = new FloatArray(128);

	public final ShortArray triangleIndices = new ShortArray(128);

	public final FloatArray clipBuffer = new FloatArray();

	/**
	 * Closed convex parts of the clip polygon; null until splitPolygon runs and again after reset.
	 */
	public Array<FloatArray> convexParts;

	/**
	 * Sums the shoelace terms, the closing term from last point to first included; a negative sum
	 * is kept, otherwise the points are reversed in place so the sum turns negative.
	 */
	static public void makeCounterClockwise (FloatArray polygon) {
		final float[] vertices = polygon.items;
		final int verticesLength = polygon.size;

		final int p1x = verticesLength - 2;
		final int p1y = 1;
		final int p2x = 0;
		final int p2y = verticesLength - 1;
		final int edgeLimit = verticesLength - 3;

		float signedDoubleArea = (vertices[p1x] * vertices[p1y]) - (vertices[p2x] * vertices[p2y]);

		for (int i = 0; i < edgeLimit; i += 2) {
			final float p1_x = vertices[i];
			final float p1_y = vertices[i + 1];
			final float p2_x = vertices[i + 2];
			final float p2_y = vertices[i + 3];
			signedDoubleArea += ((p1_x * p2_y) - (p2_x * p1_y));

		}
		if (signedDoubleArea < 0){
			return;
		}

		final int numPolygonCoords = verticesLength >> 1;
		// Swaps mirrored points over the first half of the floats: 4 points (8 floats) swap 0 with
		// 6 and 2 with 4.
		for (int i = 0; i < numPolygonCoords; i += 2) {
			final float x = vertices[i];
			final float y = vertices[i + 1];
			final int j = (verticesLength - 2 - i);
			vertices[i] = vertices[j];
			vertices[i + 1] = vertices[j + 1];
			vertices[j] = x;
			vertices[j + 1] = y;
		}
	}


	/**
	 用凸裁剪多边形 input 裁剪三个点组成的三角形，结果写入 transfer。
	 三角形完全在裁剪区域内时返回 false；完全在外时清空 transfer 并返回 true。
	 */
	public boolean clipToEdge(float edgeP1x, float edgeP1y, float edgeP2x, float edgeP2y,
					   float edgeNormalX, float edgeNormalY, FloatArray input, FloatArray transfer) {
		// triangulate passes the three triangle corners as the six floats and a closed convex part
		// as input; the triangle is cut by each edge of input in turn, ping-ponging between
		// clipBuffer and transfer.
		FloatArray input_polygon, output;
		boolean was_clipped = false;
		// A part of n points has 2n+2 floats and needs n passes with n-1 swaps, so the start
		// buffer is picked by parity to end in transfer: a triangle (8 floats) starts in transfer,
		// a quad (10 floats) in clipBuffer.
		if ((input.size % 4) >= 2){
			input_polygon = transfer;
			output = clipBuffer;

		}else{
			input_polygon = clipBuffer;
			output = transfer;
		}
		input_polygon.clear();

		input_polygon.add(edgeP1x);
		input_polygon.add(edgeP1y);
		input_polygon.add(edgeP2x);
		input_polygon.add(edgeP2y);
		input_polygon.add(edgeNormalX);
		input_polygon.add(edgeNormalY);
		input_polygon.add(edgeP1x);
		input_polygon.add(edgeP1y);


		output.clear();
		final float[] buffer = input.items;
		final int len = input.size - 4;

		for (int i = 0; ;i += 2) {
			final float inputPointP1x = buffer[i];
			final float inputPointP1y = buffer[i + 1];
			final float inputPointP2x = buffer[i + 2];
			final float inputPointP2y = buffer[i + 3];
			final float intersectionEdgeX = inputPointP1x - inputPointP2x;
			final float intersectionEdgeY = inputPointP1y - inputPointP2y;

			final float[] polygon_content = input_polygon.items;
			final int poly_end = input_polygon.size - 2;
			final int output_start_size = output.size;
			for (int j = 0; j < poly_end; j += 2) {
				final float edgeStartX = polygon_content[j];
				final float edgeStartY = polygon_content[j + 1];
				final float edgeEndX = polygon_content[j + 2];
				final float edgeEndY = polygon_content[j + 3];

				final float relativeEdgeStartX = edgeStartX - inputPointP2x;
				final float relativeEdgeStartY = edgeStartY - inputPointP2y;
				final float relativeEdgeEndX = edgeEndX - inputPointP2x;
				final float relativeEdgeEndY = edgeEndY - inputPointP2y;

				// Above zero counts as inside, the interior side for the negative-area winding
				// makeCounterClockwise leaves.
				final float relativeEdgeStartDetermined = (intersectionEdgeX * relativeEdgeStartY) - (intersectionEdgeY * relativeEdgeStartX);
				final float relativeEdgeEndDetermined = (intersectionEdgeX * relativeEdgeEndY) - (intersectionEdgeY * relativeEdgeEndX);

				final boolean last_inside = relativeEdgeEndDetermined > 0;
				final boolean previous_inside = relativeEdgeStartDetermined > 0;
				// In to in keeps the end point, in to out the crossing, out to in the crossing and
				// end point, out to out nothing.
				if (previous_inside) {
					if (last_inside) {

						output.add(edgeEndX);
						output.add(edgeEndY);
						continue;
					} else {
						final float edgeDeltaX = edgeEndX - edgeStartX;
						final float edgeDeltaY = edgeEndY - edgeStartY;
						final float inputDeltaX = inputPointP2x - inputPointP1x;
						final float inputDeltaY = inputPointP2y - inputPointP1y;
						final float numerator = ((inputPointP1y - edgeStartY) * edgeDeltaX) - ((inputPointP1x - edgeStartX) * edgeDeltaY);
						final float denominator = (edgeDeltaY * inputDeltaX) - (edgeDeltaX * inputDeltaY);
						final float t = numerator / denominator;
						output.add(inputPointP1x + (inputDeltaX * t));
						output.add(inputPointP1y + (inputDeltaY * t));
					}
				} else {
					if (last_inside) {
						final float edgeDeltaX = edgeEndX - edgeStartX;
						final float edgeDeltaY = edgeEndY - edgeStartY;
						final float inputDeltaX = inputPointP2x - inputPointP1x;
						final float inputDeltaY = inputPointP2y - inputPointP1y;
						final float numerator = ((inputPointP1y - edgeStartY) * edgeDeltaX) - ((inputPointP1x - edgeStartX) * edgeDeltaY);
						final float denominator = (edgeDeltaY * inputDeltaX) - (edgeDeltaX * inputDeltaY);
						final float t = numerator / denominator;
						output.add(inputPointP1x + (inputDeltaX * t));
						output.add(inputPointP1y + (inputDeltaY * t));
						output.add(edgeEndX);
						output.add(edgeEndY);
					}
				}
				// Skipped only by the in-to-in case, so false means the triangle lies within every
				// clip edge.
				was_clipped = true;

			}

			// A pass keeping no point means the triangle is wholly outside this part.
			if (output_start_size == output.size) {
				transfer.clear();
				return true;
			}

			output.add(output.items[0]);
			output.add(output.items[1]);

			if (i == len){
				break;
			}

			input_polygon.clear();

			FloatArray tmp = input_polygon;
			input_polygon = output;
			output = tmp;
		}

		// The closing point added after the last pass is dropped.
		if (transfer != output) {
			transfer.clear();
			transfer.addAll(output.items, 0, output.size - 2);
		}else {
			transfer.setSize(transfer.size - 2);
		}
		return was_clipped;
	}

	/**
	 * Does nothing with no polygon set; otherwise clears it, the parts and the work, coordinate
	 * and index buffers.
	 */
	public void reset() {
		if (polygon == null) {
			return;
		}
		polygon = null;
		convexParts = null;

		triangleCoords.clear();
		triangleIndices.clear();

		workVertices.clear();
	}

	/**
	 * Resets only when the polygon's getParent() is the same object as slot.getData().
	 */
	public void resetIfSame(Slot slot) {
		ColoredItem current = this.polygon;
		if ((current != null) && (current.getParent() == slot.getData())) {
			reset();
		}
	}

	/**
	 * Returns 0 untouched when a polygon is already active or there are fewer than 6 floats (three
	 * points); else the count of convex parts.
	 */
	public int splitPolygon(Slot slot, ColoredItem polygon) {
		if (this.polygon != null) {
			return 0;
		}
		final int numVertices = polygon.getVertexCount();
		if (numVertices < 6) {
			return 0;
		}

		this.polygon = polygon;
		// numVertices counts floats, so workVertices is sized to exactly that many before
		// copyVertices fills it.
		polygon.copyVertices(slot, 0, numVertices, workVertices.setSize(numVertices), 0, 2);
		makeCounterClockwise(workVertices);
		final PolygonTriangulator splitter = this.splitter;
		convexParts = splitter.mergeTriangles(workVertices, splitter.triangulate(workVertices));

		for (FloatArray part : convexParts) {
			makeCounterClockwise(part);

			part.add(part.items[0]);
			part.add(part.items[1]);

		}
		return convexParts.size;
	}

	/**
	 * Needs convexParts from splitPolygon, read without a null check; vertices and uvs are x,y
	 * pairs indexed by the values in triangles, three per triangle.
	 */
	public void triangulate(float[] vertices, int verticesLength, short[] triangles, int trianglesLength,
				float[] uvs, float light, float dark, boolean twoColor) {

		final FloatArray triangleVertices = this.triangleVertices;
		final FloatArray vertices2 = triangleCoords;
		final ShortArray triangleIndices = this.triangleIndices;
		final Array<FloatArray> convexPolygons = this.convexParts;
		final Object[] convexPolygonsArray = convexPolygons.items;
		final int convexPolygonsCount = convexPolygons.size;
		final int stride = (twoColor ? 6 : 5);

		vertices2.clear();
		triangleIndices.clear();


		// Counts vertices emitted so far, the base index of each new triangle or fan; as a short
		// it holds up to 32767.
		short originalTrianglesCount = 0;
		for (int s = 0; s < trianglesLength; s += 3) {
			final int vertexOffset = triangles[s] << 1;
			final float x1 = vertices[vertexOffset], y1 = vertices[vertexOffset + 1];
			final float u1 = uvs[vertexOffset], v1 = uvs[vertexOffset + 1];

			final int vertexOffset2 = triangles[s + 1] << 1;
			final float x2 = vertices[vertexOffset2], y2 = vertices[vertexOffset2 + 1];
			final float u2 = uvs[vertexOffset2], v2 = uvs[vertexOffset2 + 1];

			final int vertexOffset3 = triangles[s + 2] << 1;
			final float x3 = vertices[vertexOffset3], y3 = vertices[vertexOffset3 + 1];
			final float u3 = uvs[vertexOffset3], v3 = uvs[vertexOffset3 + 1];

			for (int p = 0; p < convexPolygonsCount; p++) {
				int vertexCount = vertices2.size;

				// false means inside this part: the triangle is copied unchanged and the other
				// parts are skipped.
				if (!clipToEdge(x1, y1, x2, y2, x3, y3, (FloatArray)convexPolygonsArray[p], triangleVertices)) {
					final float[] vertices3 = vertices2.setSize(vertexCount + 3 * stride);
					vertices3[vertexCount] = x1;
					vertices3[vertexCount + 1] = y1;
					vertices3[vertexCount + 2] = light;
					if (!twoColor) {
						vertices3[vertexCount + 3] = u1;
						vertices3[vertexCount + 4] = v1;

						vertices3[vertexCount + 5] = x2;
						vertices3[vertexCount + 6] = y2;
						vertices3[vertexCount + 7] = light;
						vertices3[vertexCount + 8] = u2;
						vertices3[vertexCount + 9] = v2;

						vertices3[vertexCount + 10] = x3;
						vertices3[vertexCount + 11] = y3;
						vertices3[vertexCount + 12] = light;
						vertices3[vertexCount + 13] = u3;
						vertices3[vertexCount + 14] = v3;
					} else {
						vertices3[vertexCount + 3] = dark;
						vertices3[vertexCount + 4] = u1;
						vertices3[vertexCount + 5] = v1;

						vertices3[vertexCount + 6] = x2;
						vertices3[vertexCount + 7] = y2;
						vertices3[vertexCount + 8] = light;
						vertices3[vertexCount + 9] = dark;
						vertices3[vertexCount + 10] = u2;
						vertices3[vertexCount + 11] = v2;

						vertices3[vertexCount + 12] = x3;
						vertices3[vertexCount + 13] = y3;
						vertices3[vertexCount + 14] = light;
						vertices3[vertexCount + 15] = dark;
						vertices3[vertexCount + 16] = u3;
						vertices3[vertexCount + 17] = v3;
					}

					final int triangleIndicesIndex = triangleIndices.size;
					final short[] trianglesItems = this.triangleIndices.setSize(triangleIndicesIndex + 3);
					trianglesItems[triangleIndicesIndex] = originalTrianglesCount;
					trianglesItems[triangleIndicesIndex + 1] = (short)(originalTrianglesCount + 1);
					trianglesItems[triangleIndicesIndex + 2] = (short)(originalTrianglesCount + 2);

					originalTrianglesCount += 3;
					// 三角形完全在当前裁剪区域内，处理下一个三角形
					break;
				}

				// Empty means outside this part; the next part is tried.
				if (triangleVertices.size == 0) {
					continue;
				}


					// Barycentric weights: a for corner 1, b for corner 2, c = 1 - a - b for
					// corner 3; at (x3, y3) a = b = 0 and c = 1, so the UV is (u3, v3).
					final float d = y2 - y3, e = x3 - x2, f = y3 - y1, g = x1 - x3;
					final float invDet = 1 / (d * g + e * (y1 - y3));
					float a, b, c;
					final int vn = triangleVertices.size >> 1;
					final float[] verticesItems = triangleVertices.items;
					final float[] vertices3 = vertices2.setSize(vertexCount + vn * stride);
					for (int i = 0; i < vn * 2; i+= 2) {
						final float x = verticesItems[i], y = verticesItems[i + 1];
						vertices3[vertexCount] = x;
						vertices3[vertexCount + 1] = y;
						vertices3[vertexCount + 2] = light;
						if (twoColor) {
							vertices3[vertexCount + 3] = dark;
							vertexCount += 4;
						} else {
							vertexCount += 3;
						}
						a = (d * (x - x3) + e * (y - y3)) * invDet;
						b = (f * (x - x3) + g * (y - y3)) * invDet;
						c = 1 - a - b;
						vertices3[vertexCount] = a * u1 + b * u2 + c * u3;
						vertices3[vertexCount + 1] = a * v1 + b * v2 + c * v3;
						vertexCount += 2;
					}

					int triangleIndicesIndex = triangleIndices.size;
					// vn convex points fan from the first into vn - 2 triangles: vn = 5 gives
					// (0,1,2), (0,2,3), (0,3,4) plus the base.
					final short[] trianglesItems = triangleIndices.setSize(triangleIndicesIndex + (vn - 2) * 3);
					for (int va = 1, vb = va + 1, v2Len = vn - 1; va < v2Len; va++, vb++) {
						trianglesItems[triangleIndicesIndex] = originalTrianglesCount;
						trianglesItems[triangleIndicesIndex + 1] = (short)(originalTrianglesCount + va);
						trianglesItems[triangleIndicesIndex + 2] = (short)(originalTrianglesCount + vb);
						triangleIndicesIndex += 3;
					}
					originalTrianglesCount += vn;
			}
		}
	}

	/**
	 * Returns the live buffer, overwritten by the next triangulate or reset.
	 */
	public ShortArray getIndices() {
		return triangleIndices;
	}

	 public FloatArray getVertices() {
		return triangleCoords;
	}

	public boolean hasPolygon() {
		return (polygon != null);
	}


}
