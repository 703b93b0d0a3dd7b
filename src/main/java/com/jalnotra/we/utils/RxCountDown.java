/*
 * Builds a once-per-second countdown stream on top of RxJava's interval.
 */
package com.jalnotra.we.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RxCountDown {

    /**
     * 每秒发一次剩余秒数（time, time-1 ... 0），在主线程回调，到 0 后结束
     */
    public static Observable<Integer> countDown(int time) {
        final int countTime = Math.max(time, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
