package com.obdario.live.view.spray;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.R;
import com.misadex.ScreenInfo;

/**
 * Draws a grid of fixed-size tiles sized to the screen, not to the view.
 */
public class TileView extends View {

	// size of each tile
	protected static int tileSize;

	// number of horizontal and vertical tiles, and x-y offset of grid
	protected static int columns;
	protected static int rows;
	protected static int offsetX;
	protected static int offsetY;

	// define the allocation of tile array to contain the bitmaps
	protected Bitmap[] bitmaps;

	// 2d array which defines the tiles in a grid which
	// need to be drawn -- values are the tile # in tile array.
	protected int[][] grid;

	// paint used to draw the grid of tiles
	protected final Paint paint = new Paint();

	public TileView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);

		// Read the tile size from the layout attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);
		tileSize = a.getInt(0, 48);
		a.recycle();

		computeLayout();
	}

	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Read the tile size from the layout attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);
		tileSize = a.getInt(0, 48);
		a.recycle();

		computeLayout();
	}

	public void clearGrid() {
		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				setTile(0, i, j);
			}
		}
	}

	private void computeLayout() {
		// Calculate rows and columns in grid
		columns = (int) (Math.floor(ScreenInfo.screenWidth / tileSize));
		rows = (int) (Math.floor(ScreenInfo.screenHeight / tileSize));
		offsetX = (ScreenInfo.screenWidth - (tileSize * columns)) / 2;
		offsetY = (ScreenInfo.screenHeight - (tileSize * rows)) / 2;

		grid = new int[columns][rows];
		clearGrid();
	}

	protected void setTile(int tileindex, int x, int y) {
		// x is the column and y the row; no bounds check, so out-of-range values throw
		// ArrayIndexOutOfBoundsException.
		grid[x][y] = tileindex;
	}

	protected void setTileBitmap(int tileindex, Drawable drawable) {
		// Load bitmaps to be used as the tiles in the grid
		Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, tileSize, tileSize);
		drawable.draw(canvas);
		this.bitmaps[tileindex] = bitmap;
	}

	protected void allocateBitmaps(int i) {
		this.bitmaps = new Bitmap[i];
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				// 0 means empty; any other value must index a bitmap already set.
				if (grid[i][j] > 0) {
					canvas.drawBitmap(bitmaps[grid[i][j]], offsetX + (i * tileSize),
							offsetY + (j * tileSize), paint);
				}
			}
		}
	}
}
