// Stand-in for the SVGA player's Glide plugin (com.opensource.svgaplayer.glideplugin, not served by any registry): a Glide model loader that reads a model's stream through another loader and parses it into an SVGAVideoEntity.
package com.opensource.svgaplayer.glideplugin;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.functions.Function1;

/**
 * Wraps another loader that yields an InputStream for the same model: the load key is the string
 * from b, and the fetcher forwards the inner fetcher's stream, rewinds it, reads it fully and
 * decodes it with SVGAParser.decode, failing on null data, an IOException or bytes that are not an
 * svga file. cachePath is stored but never read here.
 */
public abstract class SVGAEntityLoader<T> implements ModelLoader<T, SVGAVideoEntity> {
    private final ModelLoader<T, InputStream> actual;
    protected final String cachePath;
    private final Function1<InputStream, DataRewinder<InputStream>> obtainRewind;

    public SVGAEntityLoader(ModelLoader<T, InputStream> actual, String cachePath,
                            Function1<InputStream, DataRewinder<InputStream>> obtainRewind) {
        this.actual = actual;
        this.cachePath = cachePath;
        this.obtainRewind = obtainRewind;
    }

    /** The model's string form: the cache key of its animation. */
    public abstract String b(T model);

    @Override
    public boolean handles(@NonNull T model) {
        return actual.handles(model);
    }

    @Override
    public LoadData<SVGAVideoEntity> buildLoadData(@NonNull T model, int width, int height, @NonNull Options options) {
        LoadData<InputStream> source = actual.buildLoadData(model, width, height, options);
        if (source == null) {
            return null;
        }
        return new LoadData<>(new ObjectKey(b(model)), new EntityFetcher(source.fetcher));
    }

    private final class EntityFetcher implements DataFetcher<SVGAVideoEntity> {
        private final DataFetcher<InputStream> source;

        EntityFetcher(DataFetcher<InputStream> source) {
            this.source = source;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super SVGAVideoEntity> callback) {
            source.loadData(priority, new DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    if (data == null) {
                        callback.onLoadFailed(new IOException("no data"));
                        return;
                    }
                    try {
                        DataRewinder<InputStream> rewinder = obtainRewind.invoke(data);
                        InputStream in = rewinder.rewindAndGet();
                        SVGAVideoEntity entity = SVGAParser.decode(SVGAParser.readAll(in));
                        rewinder.cleanup();
                        if (entity == null) {
                            callback.onLoadFailed(new IOException("not an svga file"));
                        } else {
                            callback.onDataReady(entity);
                        }
                    } catch (IOException e) {
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void onLoadFailed(@NonNull Exception e) {
                    callback.onLoadFailed(e);
                }
            });
        }

        @Override
        public void cleanup() {
            source.cleanup();
        }

        @Override
        public void cancel() {
            source.cancel();
        }

        @NonNull
        @Override
        public Class<SVGAVideoEntity> getDataClass() {
            return SVGAVideoEntity.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return source.getDataSource();
        }
    }
}
