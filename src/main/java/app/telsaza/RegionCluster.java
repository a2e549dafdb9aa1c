/*
 * Builds a small set of weighted rectangles around a region of an image and hands them out ordered
 * by weight. create adds the given rect with its score and, optionally, a 1.5 times larger rect
 * around the same center with a tenth of the score, then clips both to the image bounds.
 * getTopRects and transform pass each rect through a RectMapper.
 */
package app.telsaza;

import android.graphics.PointF;
import android.graphics.RectF;

import dimension.Dimensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Weighted regions of interest.
 */

public class RegionCluster {

    final List<WeightedRect> rects;


    private RegionCluster(List<WeightedRect> rects) {
        this.rects = rects;
    }

    private static RectF rectAround(PointF pt, float width, float height) {
        return new RectF(
                pt.x - width / 2.0f,
                pt.y - height / 2.0f,
                pt.x + width / 2.0f,
                pt.y + height / 2.0f);
    }

    public static RegionCluster create(Dimensions dimensions, RectF rect, int score, boolean surround) {

        List<WeightedRect> weightedRects = new ArrayList<>();

        PointF point = new PointF(
                rect.centerX(), rect.centerY());

        float point_width = rect.width();
        float point_height = rect.height();

        WeightedRect  weightedRect = new WeightedRect(
                                    rect
                                    , score);

        weightedRects.add(weightedRect);

        if (surround) {

            // A larger rect around it.
            RectF surroundingRect = rectAround(
                    point, point_width * 1.5f, point_height* 1.5f);

            // The surrounding rect gets a tenth of the score.
            int weight = Math.round(score * 0.10f);

            // Example: score 1000 gives weight 100; score 4 gives Math.round(0.4) = 0, so the
            // surrounding rect can end up with weight 0.
            WeightedRect surroundRect = new WeightedRect(surroundingRect, weight);
            weightedRects.add(surroundRect);
        }

        List<WeightedRect> clipped = new ArrayList<>();

        for (WeightedRect r : weightedRects) {
            clipped.add(r.clipTo(dimensions));
        }

        return new RegionCluster(clipped);
    }


    public static RegionCluster createDefault(Dimensions dimensions, PointF pt) {
        return createAround(dimensions, pt, 1000);
    }

    public static RegionCluster createAround(Dimensions dimensions, PointF pt, int score) {
        // The base rect is 5% of the image size in each direction, for example 96 by 54 on a 1920
        // by 1080 image, with a 144 by 81 surround before clipping.
        return RegionCluster.create(dimensions, rectAround(pt, dimensions.width() * 0.05f, dimensions.height() * 0.05f),
                score, true);
    }

    // Return top rects with large scores
    public <T> List<T> getTopRects(int maxNum, RectMapper<T> translator) {
        List<T> result = new ArrayList<>();
        //WeightedRect 按得分做逆序
        Collections.sort(rects);
        for (WeightedRect rect : rects) {
            result.add(translator.map(rect.rect, rect.weight));
        }
        // The result is a view of the full mapped list; every rect is mapped even when maxNum is
        // smaller.
        return result.subList(0, Math.min(maxNum, result.size()));
    }

    public RegionCluster transform(RectMapper transformer) {
        List<WeightedRect> transformed = new ArrayList<WeightedRect>();
        for (WeightedRect rect : rects) {
            transformed.add(rect.transform(transformer));
        }
        return new RegionCluster(transformed);
    }
}
