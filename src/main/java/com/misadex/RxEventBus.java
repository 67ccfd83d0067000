package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.common.model.bean.EventMsg;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *  rxBus事件传递类
 */
public class RxEventBus {

    /**
     * Each key holds one serialized PublishSubject per observe call. The inner lists are
     * copy-on-write lists, so adding and removing are safe while a post iterates.
     */
    public ConcurrentHashMap<Object, List<Subject>> subjectsByKey;

    public static class SingletonHolder {
        public static RxEventBus instance = new RxEventBus();

        public static RxEventBus getInstance() {
            return instance;
        }
    }

    public RxEventBus() {
        subjectsByKey = new ConcurrentHashMap<>();
    }

    @NonNull
    public static RxEventBus getInstance() {
        return RxEventBus.SingletonHolder.getInstance();
    }

    /**
     *  发送消息
     */
    public void post(@NonNull Object key, @NonNull EventMsg data) {

        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects != null && !subjects.isEmpty()) {
            // Compared by reference, so only the same String instance takes the index loop, which
            // also skips null subjects. Other keys use the for-each loop, which iterates over a
            // snapshot of the list.
            if (key == AudioChatActivity.class.getName()) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i) != null) {
                        subjects.get(i).onNext(data);
                    }
                }
            } else {
                for (Subject subject : subjects) {
                    subject.onNext(data);
                }
            }
        }
    }

    /**
     * 注册监听
     */
    @NonNull
    public <T> Observable<T> observe(@NonNull Object key) {

        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects == null) {
            subjects = new CopyOnWriteArrayList<>();
            subjectsByKey.put(key, subjects);
        }

        Subject subject = PublishSubject.create().toSerialized();
        subjects.add(subject);
        return subject;
    }


    public void unregister(@NonNull Object key, @NonNull Observable observable) {
        if (observable == null) {
            return;
        }
        List<Subject> subjects = subjectsByKey.get(key);
        if (subjects != null) {
            subjects.remove(observable);
            // The key is dropped once its last subject goes, so a later post finds nothing.
            if (subjects.isEmpty()) {
                subjectsByKey.remove(key);
            }
        }
    }

}
