/*
 * A touch-driven drawing view that layers strokes and shapes over an optional source image, and
 * lets drawn rectangles be moved or resized afterwards. onTouchEvent hit-tests each down against
 * saved rectangles' corner handles and edges. A hit hands the gesture to the SelectionTool editor;
 * a miss hands it to the DrawTool picked by setPaintType. Committed entries live in savePaths and
 * undone ones in redoPaths; redrawPaths rebuilds the committed bitmap from savePaths, while a
 * separate overlay bitmap holds in-progress previews. An edited rectangle is saved as a new shape
 * whose origin is the old one, and undo/redo toggle the moved, deleted and deleteUndone flags
 * rather than removing shapes. Buffers are sized from viewWidth/viewHeight, so initPaints,
 * setPaintType and initBuffers have to run once a size is known, which onSizeChanged does.
 */
package com.dalbevel.widget.sketch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.zenvaro.jd100.R;
import com.dalbevel.widget.sketch.model.Position;
import com.dalbevel.widget.sketch.model.TouchMode;
import com.dalbevel.widget.sketch.paint.PaintType;

import app.geometry.GeometryUtils;
import app.util2.BitmapUtils;
import app.util.Logger;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.dalbevel.widget.sketch.model.HitResult;
import com.dalbevel.widget.sketch.model.MinSize;
import com.dalbevel.widget.sketch.model.Shape;

import shapes.ArrowTool;
import shapes.DrawTool;
import shapes.EraserTool;
import shapes.OvalTool;
import shapes.PenTool;
import shapes.RectangleTool;
import shapes.SelectionTool;

public class SketchView extends View {
    private Bitmap srcBitmap;
    /**
     * View-space rectangle the source image is centred and scaled into; null until drawSrcBitmap
     * runs with a nonzero width, and reused by onDraw, getBitmap and exportBitmap.
     */
    private Rect srcRect;
    /**
     * Latest shape produced by a move or resize gesture, kept until commitMovedPath hides it
     * together with its origin chain.
     */
    private Shape movingPath;
    /**
     * Hit from the latest down that landed on a rectangle; ACTION_UP reads its shape to link the
     * edited copy to the shape it came from.
     */
    private HitResult hitResult;
    private Paint bitmapPaint;
    /**
     * Pixels a draw gesture must travel from the down point, on either axis, before the tool
     * receives updates.
     */
    public float moveThreshold = 20;
    private int paintColor = Color.RED;

    private float paintWidth = 4;
    private float eraserWidth = 40;
    private float handleSize = 20;
    private float outlineWidth = 1;
    /**
     * Edge distance in pixels that still counts as touching a rectangle; initSizes replaces this
     * default with 12dp, and handleHitSize with 16dp.
     */
    public int hitTolerance = 20;
    public int handleHitSize = 20;


    /**
     * Size used for every buffer. onSizeChanged only updates it when canResize is set or it is
     * still zero, and forceChangeSize sets it directly.
     */
    private int viewWidth, viewHeight;
    /**
     * drawCanvas paints into drawBitmap, the committed layer; overlayCanvas paints into
     * overlayBitmap, which holds previews of the shape being drawn or edited.
     */
    private Canvas drawCanvas, overlayCanvas;
    private Bitmap drawBitmap, overlayBitmap;
    private SketchListener sketchListener;
    private SketchLimitListener limitListener;
    private PaintType paintType = PaintType.LINE;
    /**
     * Maximum number of visible shapes; zero or negative disables the limit.
     */
    private int pathMax = -1;
    //当前触摸模式
    private TouchMode touchMode = TouchMode.DRAW;//draw move
    /**
     * Current drawing tool, replaced by each setPaintType call. onDraw and onTouchEvent
     * dereference it without a check, so setPaintType must have run first.
     */
    private DrawTool tool;
    /**
     * History in order of creation; undo takes the last entry. Entries are drawn shapes, edited
     * copies of rectangles, or group entries whose deletedList records the shapes a commit hid.
     */
    private List<Shape> savePaths;
    /**
     * Stack of undone entries; cleared whenever a new entry joins savePaths.
     */
    private List<Shape> redoPaths;
    private Paint strokePaint;
    private SelectionTool shapeEditor = new SelectionTool();
    private float cornerRadius;

    // 触摸状态
    private float downX, downY;
    private boolean touching = false;
    /**
     * Once the move threshold is crossed this stays true for the rest of the gesture, so later
     * small moves still reach the tool.
     */
    private boolean drawStarted = false;

    private MinSize defaultSize;
    private String logTag = "sketchView";

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 从 XML 属性中读取自定义属性
        readAttributes(context, attrs);
        initSizes(context);
    }

    /**
     * Counts entries of savePaths whose isVisible is true and reports true when the count has
     * reached pathMax. For example, with pathMax 3 and three visible shapes it returns true and,
     * if asked, notifies the limit listener.
     */
    private boolean checkPathLimit(boolean showLimitToast) {
        if (pathMax <= 0) {
            return false;
        }
        int count = 0;
        for (Shape path : savePaths) {
            if (path.isVisible()) {
                count++;
            }
        }
        if (count >= pathMax) {
            if (showLimitToast && limitListener != null) {
                limitListener.onPathLimit(pathMax);
            }
            return true;
        }
        return false;
    }

    /**
     * Right and bottom are exclusive, so left 10 and right 110 give a width of 100.
     */
    private Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Letterboxes the source image in the middle of the view. For example, a 1000x800 view and a
     * 2000x1000 image give 1000x500, startY 150 and srcRect (0,150,1000,650).
     */
    private void drawSrcBitmap() {
        if (srcBitmap == null || viewWidth == 0) {
            return;
        }
        MinSize scaledSize = fitSize(
                viewWidth, viewHeight,
                srcBitmap.getWidth(), srcBitmap.getHeight()
        );
        int displayW = scaledSize.width;
        int displayH = scaledSize.height;
        int startX = (viewWidth - displayW) / 2;
        int startY = (viewHeight - displayH) / 2;
        srcRect = new Rect(startX, startY, startX + displayW, startY + displayH);
        // This copy in drawBitmap is lost whenever redrawPaths recreates the buffers; onDraw and
        // the export methods draw srcBitmap again through srcRect, so srcRect is what must stay
        // current.
        drawCanvas.drawBitmap(srcBitmap, null, srcRect, bitmapPaint);
        invalidate();
    }

    /**
     * Returns the first visible rectangle in list order whose edge is within hitTolerance. List
     * order is drawing order, so the oldest of several overlapping rectangles wins.
     */
    private Shape findRectangleAt(float x, float y) {
        for (Shape path : savePaths) {
            if (!path.isVisible()) {
                continue;
            }
            RectF rect = path.bounds;
            if (rect != null && path.type == PaintType.RECTANGLE
                    && GeometryUtils.isPointNearRectEdge(x, y, rect.left, rect.top, rect.right, rect.bottom, hitTolerance)) {
                return path;
            }
        }

        return null;
    }

    /**
     * For each visible rectangle, tests a square with sides of 2*handleHitSize around each corner,
     * shifted by half the paint width; the first match in list order wins. For example,
     * handleHitSize 16, paintWidth 4 and a corner at (100,100) give the square (86,86)-(118,118).
     */
    private HitResult findHandleAt(float x, float y) {
        for (Shape path : savePaths) {
            if (!path.isVisible()) {
                continue;
            }
            RectF rect = path.bounds;
            if (rect != null && path.type == PaintType.RECTANGLE) {
                float p = paintWidth / 2f;
                //右下边
                if (GeometryUtils.isPointInRect(x, y, rect.left + p - handleHitSize, rect.top + p - handleHitSize,
                        rect.left + p + handleHitSize, rect.top + p + handleHitSize)) {
                    return new HitResult(path, Position.RIGHT_BOTTOM);
                }
                if (GeometryUtils.isPointInRect(x, y, rect.left + p - handleHitSize, rect.bottom + p - handleHitSize,
                        path.bounds.left + p + handleHitSize, path.bounds.bottom + p + handleHitSize)) {
                    return new HitResult(path, Position.RIGHT_TOP);
                }
                if (GeometryUtils.isPointInRect(x, y, rect.right + p - handleHitSize, rect.top + p - handleHitSize,
                        path.bounds.right + p + handleHitSize, path.bounds.top + p + handleHitSize)) {
                    return new HitResult(path, Position.LEFT_BOTTOM);
                }
                if (GeometryUtils.isPointInRect(x, y, rect.right + p - handleHitSize, rect.bottom + p - handleHitSize,
                        path.bounds.right + p + handleHitSize, path.bounds.bottom + p + handleHitSize)) {
                    return new HitResult(path, Position.LEFT_TOP);
                }
            }
        }

        return null;
    }

    /**
     * Handles are tested before edges, so a touch near a corner resizes rather than moves.
     */
    private HitResult hitTest(float x, float y) {
        HitResult handleInfo;
        // Priority is given to the handles
        handleInfo = findHandleAt(x, y);
        if (handleInfo != null) {
            return handleInfo;
        }

        // Finally, test the rectangle
        Shape rect = findRectangleAt(x, y);
        if (rect != null) {
            return new HitResult(rect, Position.BORDER);
        }

        return null;
    }

    /**
     * Keeps the aspect ratio and fits the larger relative side to the container; fractional
     * results are truncated by the int cast. If either image dimension is zero or negative, the
     * sizes come back unchanged.
     */
    private MinSize fitSize(int maxW, int maxH, int displayW, int displayH) {
        if (displayW > 0 && displayH > 0) {
            float displayRatio = (float) displayW / (float) displayH;
            float containerRatio = (float) maxW / (float) maxH;
            if (displayRatio > containerRatio) {  // 图片更宽 → 以宽度为基准
                displayW = maxW;
                displayH = (int) (displayW / displayRatio);
            } else { // 图片更高 → 以高度为基准
                displayH = maxH;
                displayW = (int) (displayH * displayRatio);
            }
        }
        return new MinSize(displayW, displayH);
    }

    /**
     * Clipping to the outline rounds everything the view draws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, cornerRadius stays 0 and canResize stays false.
        if (attrs == null || context == null) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SketchView, 0, 0);
        cornerRadius = typedArray.getDimension(R.styleable.SketchView_sketchCornerRadius, 0);
        canResize = typedArray.getBoolean(R.styleable.SketchView_sketchCanResize, false);

        // 注意：资源回收
        typedArray.recycle();
        // A zero or negative radius keeps the default outline and no clipping.
        if (cornerRadius <= 0) {
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * The constructor calls this while viewWidth is still 0, so the paint and buffer branch is
     * skipped there and onSizeChanged does that work instead.
     */
    private void initSizes(Context context) {
        savePaths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        handleSize = ScreenUtils.dpToPx(context, 6);
        paintWidth = ScreenUtils.dpToPx(context, 2);
        outlineWidth = ScreenUtils.dpToPx(context, 1);
        hitTolerance = ScreenUtils.dpToPx(context, 12);
        handleHitSize = ScreenUtils.dpToPx(context, 16);
        // A 10dp square passed as the minimum size to every tool and to the editor.
        defaultSize = new MinSize(ScreenUtils.dpToPx(context, 10), ScreenUtils.dpToPx(context, 10));
        if (viewWidth != 0) {
            initPaints();
            setPaintType(PaintType.LINE);
            initBuffers();
        }
    }

    private void setNoDelete(List<Shape> paths) {
        for (Shape path : paths) {
            path.deleted = false;
        }
    }

    private void log(Object content) {
        Logger.e(logTag, content);
    }

    /**
     * Recreates both buffers, which discards the overlay and any image drawn into drawBitmap. It
     * then replays the visible shapes in list order, each with its own stored paint.
     */
    private void redrawPaths() {
        initBuffers();
        for (Shape path : savePaths) {
            if (path.isVisible()) {
                drawCanvas.drawPath(path.path, path.paint);
            }
        }
    }

    private void redrawAndInvalidate() {
        redrawPaths();
        invalidate();
    }

    /**
     * Marks the shape and then walks its origin chain, so every earlier version of a rectangle
     * edited several times is marked and listed for undo.
     */
    private void hidePath(List<Shape> hideList, Shape shape) {
        shape.deleted = true;
        hideList.add(shape);
        Logger.log("hide------>");
        if (shape.origin != null) {
            hidePath(hideList, shape.origin);
        }
    }


    /**
     * Rebuilt by every size, colour and type setter. The current tool only picks up the new
     * strokePaint at the next down or setPaintType call.
     */
    private void initPaints() {
        // 绘制画笔
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        if (paintType == PaintType.ERASER) {
            // A DST_IN stroke keeps the destination scaled by the source alpha, so zero alpha
            // clears the committed layer's pixels under the stroke.
            strokePaint.setAlpha(0);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setStrokeWidth(eraserWidth);
        } else {
            strokePaint.setStrokeWidth(paintWidth);
            strokePaint.setColor(paintColor);
        }

        // Handle fill paint
        Paint handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setAntiAlias(true);
        handlePaint.setDither(true);
        handlePaint.setColor(0xFF50A7E3);
        handlePaint.setStrokeWidth(paintWidth);


        Paint shapePaint = new Paint();
        shapePaint.setStyle(Paint.Style.STROKE);
        shapePaint.setStrokeJoin(Paint.Join.ROUND);
        shapePaint.setStrokeCap(Paint.Cap.ROUND);
        shapePaint.setAntiAlias(true);
        shapePaint.setDither(true);
        shapePaint.setStrokeWidth(outlineWidth);
        shapePaint.setColor(Color.WHITE);

        // Editor parameters
        shapeEditor.handlePaint = handlePaint;
        shapeEditor.shapePaint = shapePaint;
        shapeEditor.handleRadius = handleSize;
        shapeEditor.minSize = defaultSize;
    }

    /**
     * If the last entry is a commit group whose hiding is not yet undone, its hidden shapes are
     * restored. Otherwise the entry is simply withdrawn, and an edited copy clears its origin's
     * moved flag. Either way the entry moves to redoPaths and the layer is rebuilt. Returns
     * whether anything is left to undo.
     */
    public boolean undo() {
        boolean isCanUndo = false;
        if (savePaths.size() > 0) {
            Shape shape = savePaths.get(savePaths.size() - 1);
            List<Shape> hideList = shape.deletedList;
            if (hideList != null && !shape.deleteUndone) {
                shape.deleteUndone = true;
                setNoDelete(hideList);
                log("\u64a4\u9500 \u6062\u590d\u4e0a\u6b21\u5220\u9664 -----");
                redoPaths.add(shape);
                savePaths.remove(savePaths.size() - 1);
                redrawAndInvalidate();
                if (sketchListener != null) {
                    sketchListener.onTouchUp(false);
                }
                isCanUndo = savePaths.size() > 0;


            } else {
                redoPaths.add(shape);
                savePaths.remove(savePaths.size() - 1);
                if (shape.origin != null) {
                    shape.origin.moved = false;
                    log("\u64a4\u9500 \u6062\u590d\u4e0a\u4e00\u4e2a\u4f4d\u7f6e-----");
                } else {
                    log("\u64a4\u9500 \u5220\u9664\u4e00\u4e2a");
                }

                redrawAndInvalidate();
                if (sketchListener != null) {
                    sketchListener.onTouchUp(false);
                }
                isCanUndo = savePaths.size() > 0;
            }
        }
        return isCanUndo;
    }

    public boolean canRedo() {
        return redoPaths.size() > 0;
    }

    public boolean canUndo() {
        return savePaths.size() > 0;
    }

    /**
     * Cuts out the parts of the source image that lie under visible rectangles; strokes themselves
     * are not included. The image is rendered full size, and each rectangle's region is copied
     * with SRC into a cleared transparent bitmap while the union of those regions is tracked. The
     * result is cropped to that union and scaled down if it exceeds the limits.
     */
    public Bitmap exportBitmap(int maxWidth, int maxHeight) {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (srcBitmap != null && srcRect != null) {
            canvas.drawBitmap(srcBitmap, null, srcRect, this.bitmapPaint);
        }


        // 创建目标 Bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas resultCanvas = new Canvas(resultBitmap);


        // 创建画笔
        Paint maskPaint = new Paint();
        Paint clearPaint = new Paint();

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        resultCanvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), clearPaint);


        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));


        long start = System.currentTimeMillis();
        int marginBottom = 0, marginLeft = 0, marginRight = 0, marginTop = 0;
        boolean hasMargin = false;
        for (Shape path : savePaths) {
            if (path.isVisible() && path.bounds != null) {
                if (path.type == PaintType.RECTANGLE) {
                    // 在目标 Bitmap 上绘制
                    Rect rect = new Rect((int) Math.floor(path.bounds.left), (int) Math.floor(path.bounds.top), (int) Math.ceil(path.bounds.right), (int) Math.ceil(path.bounds.bottom));
                    resultCanvas.drawBitmap(bitmap, rect, rect, maskPaint);

                    // The first rectangle seeds the union, and later ones widen it; the two
                    // examples above give (10,10,121,60).
                    if (!hasMargin) {
                        hasMargin = true;
                        marginLeft = rect.left;
                        marginTop = rect.top;
                        marginRight = rect.right;
                        marginBottom = rect.bottom;
                    } else {
                        marginLeft = Math.min(rect.left, marginLeft);
                        marginTop = Math.min(rect.top, marginTop);
                        marginRight = Math.max(rect.right, marginRight);
                        marginBottom = Math.max(rect.bottom, marginBottom);
                    }

                }
            }
        }
        log("\u62a0\u56fe\u8017\u65f6" + (System.currentTimeMillis() - start));
        log("\u539f\u59cb\u5bbd\u9ad8" + viewWidth + "*" + viewHeight);
        log("\u8fb9\u7f18 left:" + marginLeft + " top:" + marginTop + " right:" + marginRight + " bottom:" + marginBottom);
        // With no rectangle the margins stay 0, and the full-size transparent-plus-cutouts bitmap
        // is returned uncropped. In the example above, the crop is 111x50.
        if (marginLeft != marginRight && marginTop != marginBottom) {
            bitmap = cropBitmap(resultBitmap, marginLeft, marginTop, marginRight, marginBottom);
            if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
                return bitmap;
            }
            return BitmapUtils.scaleToFit(bitmap, maxWidth, maxHeight);
        } else {
            return resultBitmap;
        }
    }

    /**
     * Hides the latest edited rectangle and all versions it came from, recording them in a new
     * group entry so undo can bring them back. Does nothing when no move or resize is pending.
     */
    public void commitMovedPath() {
        if (movingPath != null) {
            showOverlay = false;
            Shape group = new Shape();
            List<Shape> hideList = new ArrayList<>();
            group.deletedList = hideList;
            hidePath(hideList, movingPath);
            savePaths.add(group);
            redoPaths.clear();
            movingPath = null;
            redrawAndInvalidate();
            if (sketchListener != null) {
                sketchListener.onTouchUp(false);
            }
        }
    }

    /**
     * Composites the source image under the committed layer at view size; the overlay is left out.
     * Needs drawBitmap to exist, so it only works after onSizeChanged.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (srcBitmap != null && srcRect != null) {
            canvas.drawBitmap(srcBitmap, null, srcRect, this.bitmapPaint);
        }

        canvas.drawBitmap(drawBitmap, 0, 0, bitmapPaint);
        return bitmap;
    }

    /**
     * Returns the internal list itself, so changes made by the caller change the history.
     */
    public List getSavePath() {
        return savePaths;
    }

    /**
     * Only changes the stored size; buffers keep their old size until initBuffers runs. With
     * canResize false, onSizeChanged then keeps these values.
     */
    public void forceChangeSize(int w, int h) {
        Logger.log("forceChangeSize width:" + w + " height:" + h);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Scales down only when the view is larger than the limits on either axis; the result is never
     * scaled up.
     */
    public Bitmap getScaledBitmap(int maxWidth, int maxHeight) {
        Bitmap resultBitmap = getBitmap();
        if (viewWidth > maxWidth || viewHeight > maxHeight) {
            resultBitmap = BitmapUtils.scaleToFit(resultBitmap, maxWidth, maxHeight);
        }
        return resultBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layers are drawn bottom to top: source image, committed shapes, then the overlay while a
        // tool gesture or an edit is showing.
        if (srcBitmap != null && srcRect != null) {
            canvas.drawBitmap(srcBitmap, null, srcRect, this.bitmapPaint);
        }
        canvas.drawBitmap(drawBitmap, 0, 0, bitmapPaint);
        if (tool.active || showOverlay) {
            canvas.drawBitmap(overlayBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With canResize false, the first size is kept and the buffers are built once. With it
        // true, each change rebuilds everything and replays shapes at their old coordinates.
        // redrawPaths recreates the buffers after drawSrcBitmap, so only the recomputed srcRect
        // survives, and onDraw uses that.
        super.onSizeChanged(w, h, oldw, oldh);
        if (canResize || viewWidth == 0) {
            viewWidth = w;
            viewHeight = h;
        }
        if (canResize || drawBitmap == null) {
            initPaints();
            setPaintType(paintType);
            initBuffers();
            drawSrcBitmap();
            redrawPaths();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action on an enabled view keeps the rest of the gesture coming
        // to this view.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                downX = event.getX();
                downY = event.getY();
                drawStarted = false;
                // The hit test runs whatever paintType is set, so touching an existing rectangle
                // always edits it, even in eraser mode.
                HitResult hitResult = hitTest(x, y);
                if (hitResult != null) {
                    this.hitResult = hitResult;
                    showOverlay = true;
                    // The flag is set before redrawPaths, so the rebuilt committed layer already
                    // reflects it while the editor previews on the overlay.
                    hitResult.shape.moved = true;//隐藏上一回
                    if (hitResult.position == Position.BORDER) {  // Body
                        log("touchStart-----move");
                        touchMode = TouchMode.MOVE;
                        redrawPaths();
                        // The last argument tells the editor whether to move the whole body (true)
                        // or resize from a handle (false).
                        shapeEditor.begin(x, y, overlayCanvas, hitResult, true);
                        invalidate();
                    } else {  // Handle
                        log("touchStart-----resize");
                        touchMode = TouchMode.RESIZE;

                        redrawPaths();
                        shapeEditor.begin(x, y, overlayCanvas, hitResult, false);
                        invalidate();
                    }
                    if (sketchListener != null) {
                        sketchListener.onTouchStart();
                    }
                } else {
                    // When the limit is reached, mode NONE makes the move and up events of this
                    // gesture do nothing. The limit listener is told once, here on the down.
                    if (checkPathLimit(true)) {
                        touchMode = TouchMode.NONE;


                        log("touchStart-----draw \u8d85\u51fa\u6700\u5927\u4e2a\u6570");
                    } else {
                        log("touchStart-----draw");
                        // Refreshes the tool's paint, because initPaints may have replaced
                        // strokePaint since the tool was created.
                        tool.strokePaint = strokePaint;
                        touchMode = TouchMode.DRAW;
                        if (tool.start(x, y, drawCanvas, overlayCanvas)) {
                            if (sketchListener != null) {
                                sketchListener.onTouchStart();
                            }

                            invalidate();

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (sketchListener != null) {
                    sketchListener.onTouchMove();
                }
                // Points outside the view are dropped, but onTouchMove has already been reported
                // for them.
                if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
                    log("move-----\u8d85\u51fa\u8303\u56f4 y:" + y + " viewHeight:" + viewHeight);
                    break;
                }
                if (touchMode == TouchMode.DRAW) {
                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // For example, with threshold 20 and a down at (100,100), a move to (110,115)
                    // is ignored and a move to (100,121) starts drawing.
                    if (drawStarted || dx >= moveThreshold || dy >= moveThreshold) {
                        drawStarted = true;
                        if (!checkPathLimit(false)) {
                            if (tool.update(x, y, drawCanvas, overlayCanvas)) {
                                invalidate();
                            }
                        }
                    }
                } else if (touchMode == TouchMode.MOVE) {
                    if (shapeEditor.drag(x, y, overlayCanvas, viewWidth, viewHeight)) {
                        invalidate();
                    }
                }

                // Resize shares the editor's drag with move; the editor knows which one it is from
                // begin.
                if (touchMode == TouchMode.RESIZE) {
                    if (shapeEditor.drag(x, y, overlayCanvas, viewWidth, viewHeight)) {
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                if (touchMode == TouchMode.DRAW) {
                    showOverlay = false;
                    if (sketchListener != null) {
                        sketchListener.onTouchUp(false);
                    }
                    log("touchUp-----draw");

                    // The limit is checked again here without notifying the listener, so a stroke
                    // started under the limit is not saved once the limit is reached.
                    if (checkPathLimit(false)) {
                        log("touchUp-----draw \u8d85\u51fa\u9650\u5236");
                        break;
                    }

                    // A null result means the tool produced nothing to save, and the history stays
                    // unchanged.
                    Shape shape = tool.finish(x, y, drawCanvas, overlayCanvas);
                    if (shape != null) {

                        log("touchUp-----draw \u6709\u6548");
                        savePaths.add(shape);
                        redoPaths.clear();
                        if (sketchListener != null) {
                            sketchListener.onPathAdded();
                            sketchListener.onTouchUp(false);
                        }
                    }
                    invalidate();
                } else if (touchMode == TouchMode.MOVE || touchMode == TouchMode.RESIZE) {
                    // The overlay stays visible after an edit until commitMovedPath or the next
                    // draw gesture clears the flag.
                    showOverlay = true;
                    Shape rect = shapeEditor.normalize(x, y, drawCanvas, overlayCanvas);
                    if (rect != null) {
                        // Linking the new copy to the shape hit at down is what lets undo/redo
                        // toggle its moved flag and hidePath walk the versions.
                        rect.origin = this.hitResult.shape;
                        movingPath = rect;
                        savePaths.add(rect);
                        redoPaths.clear();
                        if (sketchListener != null) {
                            sketchListener.onPathAdded();
                            // true tells the listener the gesture ended an edit of an existing
                            // shape rather than a new drawing.
                            sketchListener.onTouchUp(true);
                        }
                        log("\u79fb\u52a8\u7ed3\u675f \u6dfb\u52a0 \u77e9\u5f62 -----");

                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    public boolean hasVisiblePath() {
        for (Shape path : savePaths) {
            if (path.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /*
     * Init buffers.
     * */
    public void initBuffers() {
        // Also replaces bitmapPaint. Bitmap.createBitmap throws for a zero width or height, so
        // this must only run after a size is set.
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        drawBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        drawCanvas = new Canvas(drawBitmap);
        drawCanvas.drawColor(0x000000);


        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        overlayCanvas = new Canvas(overlayBitmap);
        overlayCanvas.drawColor(0x000000, PorterDuff.Mode.CLEAR);
    }

    public boolean isTouching() {
        return touching;
    }

    private boolean canResize;

    public void setCanResize(Boolean canResize) {
        this.canResize = canResize;
    }

    /**
     * The current tool sees the new width only after its paint is refreshed at the next down.
     */
    public void setEraserWidth(float paintWidth) {
        eraserWidth = paintWidth;
        initPaints();
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        Logger.log("setPaintColor");
        initPaints();
    }

    /**
     * initPaints runs first so strokePaint matches eraser or normal mode before it is handed to
     * the tool. Each call builds a new tool instance, so any state in the previous tool is
     * dropped.
     */
    public void setPaintType(PaintType type) {
        paintType = type;
        initPaints();
        switch (type) {
            case LINE:
                tool = new PenTool();
                break;
            case ERASER:
                tool = new EraserTool();
                break;
            case RECTANGLE:
                tool = new RectangleTool();
                break;
            case OVAL:
                tool = new OvalTool();
                break;
            case ARROW:
                tool = new ArrowTool();
                break;
        }
        tool.strokePaint = strokePaint;
        tool.minSize = defaultSize;
    }

    /** Pen shape chosen in the ask sketch toolbar, used again when leaving the eraser. */
    private PaintType shapePaintType = PaintType.LINE;

    /**
     * Shape codes of the ask sketch toolbar: 0 line, 1 oval, 2 rectangle, 3 arrow. While the
     * eraser is on, the shape is only remembered for setDrawMode(0).
     */
    public void setShapeType(int shapeType) {
        switch (shapeType) {
            case 1:
                shapePaintType = PaintType.OVAL;
                break;
            case 2:
                shapePaintType = PaintType.RECTANGLE;
                break;
            case 3:
                shapePaintType = PaintType.ARROW;
                break;
            default:
                shapePaintType = PaintType.LINE;
                break;
        }
        // Outside eraser mode the new shape takes effect at once; in eraser mode it is only
        // stored.
        if (paintType != PaintType.ERASER) {
            setPaintType(shapePaintType);
        }
    }

    /** 0 draws with the chosen shape, 1 erases. */
    public void setDrawMode(int drawMode) {
        setPaintType(drawMode == 1 ? PaintType.ERASER : shapePaintType);
    }

    /**
     * Integer-pixel forwarding to setPaintWidth.
     */
    public void setPaintSize(int paintSize) {
        setPaintWidth(paintSize);
    }

    public void setEraserSize(int eraserSize) {
        setEraserWidth(eraserSize);
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
        initPaints();
    }

    /**
     * Takes effect at the next touch; shapes already above the limit are kept.
     */
    public void setPathMax(int pathMax) {
        this.pathMax = pathMax;
    }

    public void setSketchLimitListener(SketchLimitListener limitListener) {
        this.limitListener = limitListener;
    }

    public void setSketchListener(SketchListener listener) {
        this.sketchListener = listener;
    }

    /**
     * Starts a fresh sketch with the new image: history is emptied, and the buffers are recreated
     * if a size is known, or else the existing canvases are cleared. drawSrcBitmap does nothing
     * until the size is known; onSizeChanged calls it later.
     */
    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
        savePaths.clear();
        redoPaths.clear();
        tempPathsA.clear();
        tempPathsB.clear();
        showOverlay = false;
        if (viewWidth > 0 && viewHeight > 0) {
            initBuffers();
        } else {
            if (overlayCanvas != null) {
                overlayCanvas.drawColor(0x000000, PorterDuff.Mode.CLEAR);
            }
            if (drawCanvas != null) {
                drawCanvas.drawColor(0x000000, PorterDuff.Mode.CLEAR);
            }
        }
        drawSrcBitmap();
    }

    /**
     * Empties redo as well, so nothing can be brought back; onDraw still draws the source image
     * from srcRect.
     */
    public void clearAll() {
        savePaths.clear();
        redoPaths.clear();
        redrawAndInvalidate();
        if (sketchListener != null) {
            sketchListener.onTouchUp(false);
        }
    }

    /**
     * Reapplies the last undone entry: a group re-hides its shapes, and an edited copy sets its
     * origin's moved flag again; both cases rebuild the layer. A plain shape is drawn straight
     * onto the committed layer because it ends up on top. The return value says whether more redo
     * remains, so redoing the only entry returns false even though it succeeded.
     */
    public boolean redo() {
        boolean isRedo = false;
        if (redoPaths.size() > 0) {
            Shape historyPath = redoPaths.get(redoPaths.size() - 1);
            savePaths.add(historyPath);
            List<Shape> hideList = historyPath.deletedList;
            if (hideList != null) {
                historyPath.deleteUndone = false;
                for (Shape path : hideList) {
                    path.deleted = true;
                }
                log("\u6062\u590d \u80fd\u6062\u590d\u4e0a\u4e00\u4e2a\u5220\u9664 ----->");
                redoPaths.remove(redoPaths.size() - 1);
                redrawAndInvalidate();
            } else {
                if (historyPath.origin != null) {
                    historyPath.origin.moved = true;
                    log("\u6062\u590d \u80fd\u6062\u590d\u4e0a\u4e00\u4e2a\u4f4d\u7f6e ----->");
                    redoPaths.remove(redoPaths.size() - 1);
                    redrawAndInvalidate();
                } else {
                    drawCanvas.drawPath(historyPath.path, historyPath.paint);
                    redoPaths.remove(redoPaths.size() - 1);
                    invalidate();
                }

            }

            isRedo = redoPaths.size() > 0;
        }
        return isRedo;
    }

    private List<Shape> tempPathsA = new ArrayList<>();
    private List<Shape> tempPathsB = new ArrayList<>();
    /**
     * Public flag that keeps the overlay drawn after an editor gesture. It is set on a rectangle
     * hit and after an edit, and cleared by a draw up, commitMovedPath and setSrcBitmap.
     */
    public boolean showOverlay;

    /**
     * onTouchUp(false) is also fired by undo, clearAll and commitMovedPath, so listeners can treat
     * it as "history changed".
     */
    public interface SketchListener {
        void onPathAdded();

        void onTouchStart();

        void onTouchMove();

        void onTouchUp(boolean isStick);
    }

    /**
     * Called from checkPathLimit only on a down event, at most once per gesture.
     */
    public interface SketchLimitListener {
        void onPathLimit(int limit);
    }
}
