/*
 * Network checks built on ReactiveNetwork. observer streams connectivity changes. doCheck turns
 * each state into true or a typed error, and after one delayed retry it reduces any failure to
 * false. observerConn probes a real socket on port 80 of one of two hosts. Both checks end as
 * Boolean streams that report failure as false rather than as an error.
 */
package com.welvatia.stuliving.storage.rx;

import android.content.Context;
import android.net.NetworkInfo;

import com.velbevel.utils.net.DisconnectException;
import com.velbevel.utils.net.WirelessInvalidException;
import com.velbevel.utils.net.rxnetwork.RxNetworkUtil;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.strategy.SocketInternetObservingStrategy;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class RxNetwork {

    /**
     * These are the probe hosts for observerConn; the nextInt(2) bound there must stay equal to
     * this array's length.
     */
    private static String[] HOSTS = {"www.baidu.com", "www.qq.com"};
    /**
     * One shared generator; one host is picked for each observerConn call.
     */
    private static Random RAND = new Random();

    /**
     * 网络检测 rx
     */
    public static Observable<Connectivity> observer(Context context) {

        return ReactiveNetwork.observeNetworkConnectivity(context, RxNetworkUtil.getStrategyByPlatform());

    }

    /**
     * 检查网络连接状态
     */
    public static Observable<Boolean> doCheck(Context context) {

        // CONNECTED and CONNECTING count as online. DISCONNECTING and DISCONNECTED raise
        // DisconnectException, and every other state raises WirelessInvalidException. Either error
        // goes to retryWhen, which resubscribes to observer once, after 30 * 2^1 = 60 ms.
        return observer(context)
                .flatMap(status ->
                        status.getState() != NetworkInfo.State.CONNECTED
                                && status.getState() != NetworkInfo.State.CONNECTING ?

                                status.getState() != NetworkInfo.State.DISCONNECTING
                                        && status.getState() != NetworkInfo.State.DISCONNECTED ?

                                        Observable.error(new WirelessInvalidException("未知网络"))
                                        :
                                        Observable.error(new DisconnectException("网络链接已断开, 请稍后重试"))
                                :
                                Observable.just(true))
                .retryWhen(errors ->    //当错误出现时执行retryWhen中的内容
                        errors
                                .zipWith(Observable.range(1, 1), //重试当前数据源的次数
                                        (throwable, retryCount) ->
                                                retryCount
                                )
                                .flatMap(retryCount -> Observable.just(retryCount)
                                        //重试前延时 30ms * 2^重试次数
                                        .delay((long) (30.0 * Math.pow(2.0, retryCount)),
                                                TimeUnit.MILLISECONDS)
                                )
                )
                // A second failure ends the retry handler, which completes the stream: false too.
                .defaultIfEmpty(false)
                .onErrorResumeNext((Throwable throwable) -> Observable.just(false));
    }


    public static Observable<Boolean> observerConn() {

        // The host and the 3000 ms timeout are fixed once per call, so both retries probe the same
        // host. After the two allowed resubscriptions the handler completes, the Single is left
        // without a value, and that failure, like any other, is turned into false.
        return ReactiveNetwork.checkInternetConnectivity(new SocketInternetObservingStrategy(), HOSTS[RAND.nextInt(2)], 80,
                3000, (exception, message) -> ExceptionHelper.wrapOrThrow(exception))
                .retryWhen(errors ->    //当错误出现时执行retryWhen中的内容
                        errors.zipWith(Flowable.range(1, 2), //重试当前数据源的次数
                                (throwable, retryCount) ->
                                        retryCount
                        )
                                .flatMap(retryCount -> Flowable.just(retryCount)
                                        //重试次数越多,时间越长 80ms 1次, 160ms 2次
                                        .delay((long) (40.0 * Math.pow(2.0, retryCount)),
                                                TimeUnit.MILLISECONDS)
                                )
                )
                .onErrorResumeNext(throwable -> Single.just(false))
                .toObservable();

    }


}
