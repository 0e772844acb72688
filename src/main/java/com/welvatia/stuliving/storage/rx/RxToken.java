/*
 * Requests token/get through HttpManager and emits only the token string from the parsed response.
 */
package com.welvatia.stuliving.storage.rx;

import com.welvatia.stuliving.storage.entity.TokenEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;

import io.reactivex.Flowable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

//逻辑:
//  token/get  超时或连接失败时 retry 一次
public class RxToken {

    public static Flowable<String> getToken() {
        // A second failure, or any error other than the two listed, goes straight to the
        // subscriber.
        return HttpManager.get(TokenEntity.class, "token/get")
                .retry(1, throwable -> throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectException)
                .map(tokenEntity -> tokenEntity.getData().getToken());
    }


}
