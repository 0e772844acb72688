/*
 * Wraps the Compressor library in RxJava Observables to shrink images into JPEG files under a
 * destination directory, one at a time or as a batch. Each public method first builds a configured
 * Compressor through getCompressor, then leaves the actual compression to subscription time inside
 * Observable.create. The batch variant collects results in input order and emits them as one list.
 * compressToPaths reuses it and maps each File to its path string, and the String overload of
 * compressFile just wraps the path in a File.
 */
package com.velbevel.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Supplier;
import com.velbevel.utils.common.Numbers;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressUtil {
    
    private CompressUtil() {throw new UnsupportedOperationException("cannot be instantiated");}
    
    /**
     * 批量压缩图片
     * @param context 上下文
     * @param files 图片文件
     * @param dir 存储目录
     * @param maxWidth 图片最大宽度
     * @param maxHeight 图片最大高度
     * @param quality 图片压缩质量
     * @return 返回异步观察对象
     */
    public static Observable<List<File>> compressToFiles(@NonNull Context context,
                                                         @NonNull List<File> files,
                                                         @NonNull String dir,
                                                         int maxWidth,
                                                         int maxHeight,
                                                         int quality) {
        // The compressor is built when this method is called, not on subscribe, so the
        // non-negative checks in getCompressor run on the caller's thread before any Observable
        // exists. The application context is passed so the compressor does not hold on to a
        // shorter-lived context such as an Activity.
        Compressor compressor = getCompressor(context.getApplicationContext(), dir, maxWidth, maxHeight, quality);
        return Observable.create(new ObservableOnSubscribe<List<File>>() {
            @Override
            public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                // Skips all work if the subscriber disposed before subscribe ran.
                if (!emitter.isDisposed()) {
                    // Sized to the input so a full run needs no growth; entries keep the order of
                    // files, one for each file that compressed without throwing.
                    final List<File> results = new ArrayList<>(files.size());
                    Stream.of(files).forEach(file -> {
                        try {
                            results.add(compressor.compressToFile(file));
                        } catch (IOException | RuntimeException ioe) {
                            // A failing file is reported through onError while the loop goes on to
                            // the remaining files; the check keeps signals out of an already
                            // disposed stream.
                            if (!emitter.isDisposed()) {
                                emitter.onError(ioe);
                            }
                        }
                    });
                    // The whole list goes out as a single onNext followed by onComplete, and only
                    // if the stream is still live once the loop has finished.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(results);
                        emitter.onComplete();
                    }
                }
            }
        });
    }
    
    /**
     * 批量压缩图片
     * @param context 上下文
     * @param files 图片文件
     * @param dir 存储目录
     * @param maxWidth 图片最大宽度
     * @param maxHeight 图片最大高度
     * @param quality 图片压缩质量
     * @return 返回异步观察对象
     */
    public static Observable<List<String>> compressToPaths(@NonNull Context context,
                                                           @NonNull List<File> files,
                                                           @NonNull String dir,
                                                           int maxWidth,
                                                           int maxHeight,
                                                           int quality) {
        // Reuses the batch compression and only transforms its single emitted list, so errors and
        // disposal behave as in compressToFiles.
        return compressToFiles(context, files, dir, maxWidth, maxHeight, quality)
                .map(new Function<List<File>, List<String>>() {
                    @Override
                    public List<String> apply(List<File> files) throws Exception {
                        final List<String> paths = new ArrayList<>(files.size());
                        // The supplier hands back the pre-sized list, so the collector fills it
                        // with File.getPath values in the order of the compressed files; two files
                        // give a two-element list of their paths.
                        return Stream.of(files).collect(new Supplier<List<String>>() {
                            @Override
                            public List<String> get() {
                                return paths;
                            }
                        }, new BiConsumer<List<String>, File>() {
                            @Override
                            public void accept(List<String> result, File finalFile) {
                                result.add(finalFile.getPath());
                            }
                        });
                    }
                });
    }
    
    /**
     * 压缩单张图片
     * @param context 上下文
     * @param imagePath 图片路径
     * @param dir 存储目录
     * @param maxWidth 图片最大宽度
     * @param maxHeight 图片最大高度
     * @param quality 图片压缩质量
     * @return 返回异步观察对象
     */
    public static Observable<File> compressFile(@NonNull Context context,
                                                @NonNull String imagePath,
                                                @NonNull String dir,
                                                int maxWidth,
                                                int maxHeight,
                                                int quality) {
        // Delegates after wrapping the path in a File; this overload makes no check that the file
        // exists.
        return compressFile(context, new File(imagePath), dir, maxWidth, maxHeight, quality);
    }
    
    /**
     * 压缩单张图片
     * @param context 上下文
     * @param imageFile 图片文件
     * @param dir 存储目录
     * @param maxWidth 图片最大宽度
     * @param maxHeight 图片最大高度
     * @param quality 图片压缩质量
     * @return 返回异步观察对象
     */
    public static Observable<File> compressFile(@NonNull Context context,
                                                @NonNull File imageFile,
                                                @NonNull String dir,
                                                int maxWidth,
                                                int maxHeight,
                                                int quality) {
        // Built eagerly, as in compressToFiles, so the argument checks run at call time.
        Compressor compressor = getCompressor(context.getApplicationContext(), dir, maxWidth, maxHeight, quality);
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    try {
                        // On success exactly one File is emitted; an IOException or
                        // RuntimeException from the compressor goes to onError instead.
                        File resultFile = compress(compressor, imageFile);
                        emitter.onNext(resultFile);
                    } catch (IOException | RuntimeException ioe) {
                        emitter.onError(ioe);
                    } finally {
                        emitter.onComplete();
                    }
                }
            }
        });
    }
    
    /**
     * Single-file step used by compressFile; it returns the File the Compressor writes into its
     * configured directory.
     */
    private static File compress(@NonNull Compressor compressor, @NonNull File target) throws IOException {
        return compressor.compressToFile(target);
    }
    
    /**
     * Shared builder: every output is written as JPEG whatever the input type, bounded by maxWidth
     * and maxHeight, at the given quality, under dir.
     */
    private static Compressor getCompressor(@NonNull Context context,
                                            @NonNull String dir,
                                            int maxWidth,
                                            int maxHeight,
                                            int quality) {
        // The three checks run in this order before the Compressor is created, and each message
        // names the argument that is negative.
        Numbers.requireNonNegative(maxWidth, "maxWidth < 0");
        Numbers.requireNonNegative(maxHeight, "maxHeight < 0");
        Numbers.requireNonNegative(quality, "quality < 0");
        return new Compressor(context)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(quality)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(dir);
    }
}
