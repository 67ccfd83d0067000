/*
 * Per-user storage for chat top messages, converting between the NewchatTopMessage bean and its
 * database entity. getInstance keeps one shared instance and entity dao for the most recently
 * requested user, and rebuilds both when a different user id is passed, so callers go through it
 * before the other methods, which all use the static dao. Only the first button of a message is
 * stored, and reading back always yields a one-button list.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessageButton;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NewchatTopMessageDao2 extends SqliteDao {
    public static Lock lock = new ReentrantLock();// 锁对象
    public static NewchatTopMessageDao dao;
    public static NewchatTopMessageDao2 instance = null;
    public static String currentUserId = null;

    public NewchatTopMessageDao2(SQLiteDatabase database, Context context) {
        super(database, context);
    }


    public static NewchatTopMessageDao2 getInstance(String userId) {
        try {
            // Rebuilds when nothing exists yet or the user id differs; because the test uses
            // equals, passing a null userId rebuilds every time.
            if (instance == null || currentUserId == null || !currentUserId.equals(userId)) {
                // The lock is taken only after the unsynchronized check, so two threads can both
                // rebuild.
                if (lock != null) {
                    lock.lock();
                }
                try {
                    currentUserId = userId;
                    instance = new NewchatTopMessageDao2(
                            DatabaseManager.getInstance().getDatabase(userId),
                            ApplicationBase.appContext);
                    // The entity dao opens its own file named from the user id, so user "42" maps
                    // to "42_users.db".
                    dao = new NewchatTopMessageDao(userId + "_users.db");
                } finally {
                    if (lock != null) {
                        lock.unlock();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the method then returns whatever instance holds,
            // which is null if no build has succeeded.
            e.printStackTrace();
        }
        return instance;
    }

    synchronized public boolean insert(final NewchatTopMessage msg) {
        return  dao.save(toEntity(msg, true));
    }

    public NewchatTopMessageEntity toEntity(NewchatTopMessage msg, boolean isNew) {
        if (msg == null) {
            return null;
        }
        NewchatTopMessageEntity topMessage = new NewchatTopMessageEntity();
        // The id is copied only when isNew is false; insert passes true, so new entities carry no
        // id from the bean.
        if(!isNew){
            topMessage.set_id(msg.get_id());
        }
        topMessage.setTitle(msg.getTitle());
        topMessage.setBody(msg.getBody());
        topMessage.setFromUserid(msg.getFromUserid());

        // Only the first button's text and tag are kept, and any further buttons are dropped.
        if(msg.button != null && msg.button.size() > 0) {
            topMessage.setText(msg.getButton().get(0).getText());
            topMessage.setTag(msg.getButton().get(0).getTag());
        }



        return topMessage;
    }

    public NewchatTopMessage toMessage(NewchatTopMessageEntity entity) {
        if (entity == null) {
            return null;
        }
        NewchatTopMessage message = new NewchatTopMessage();
        message.set_id(entity.get_id());
        message.setTitle(entity.getTitle());
        message.setBody(entity.getBody());
        message.setFromUserid(entity.getFromUserid());

        // The button is created even when the entity has no text or tag, so a message saved
        // without buttons reads back with one button whose fields are empty.
        NewchatTopMessageButton newchatTopMessageButton = new NewchatTopMessageButton();
        newchatTopMessageButton.setText(entity.getText());
        newchatTopMessageButton.setTag(entity.getTag());
        List<NewchatTopMessageButton> buttonList = new ArrayList<>();
        buttonList.add(newchatTopMessageButton);
        message.setButton(buttonList);
        return message;
    }

    synchronized public boolean delete(final NewchatTopMessage msg) {
        return dao.deleteById(msg._id);
    }

    synchronized public List<NewchatTopMessage> queryAll(String serverId) {
        List<NewchatTopMessage> msgs = new ArrayList<>();
        // serverId is passed as the user id filter.
        List<NewchatTopMessageEntity> body = dao.findAllByUserId(serverId);
        for (NewchatTopMessageEntity chatMsgBody : body) {
            msgs.add(toMessage(chatMsgBody));
        }
        return msgs;
    }

    synchronized public NewchatTopMessage queryOne(String serverId) {
        return toMessage( dao.findByUserId(serverId));
    }
}
