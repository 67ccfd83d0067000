/*
 * Gives a per-user family DAO and maps stored family member rows into FamilyMember objects.
 * forUser must be called first: under a static lock it opens the user's database and repository,
 * which queryMembers later reads. The DAO instance, its user id and the repository are static, so
 * one user is active at a time.
 */
package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FamilyDao extends SqliteDao {
   public static FamilyDao instance;
   public static FamilyMemberRepository userDb;
   public static Lock lock = new ReentrantLock();
   public static String currentUserId = null;

   public FamilyDao(SQLiteDatabase database, Context context) {
      super(database, context);
   }

   public static FamilyDao forUser(String userId) {
      lock.lock();

      try {
         // The DAO is rebuilt only when the user id changes. Calling forUser("a") twice reuses it,
         // but forUser("b") replaces it.
         if (instance == null || currentUserId == null || !currentUserId.equals(userId)) {
            currentUserId = userId;
            instance = new FamilyDao(DatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
         }

         // The repository is recreated on every call, including repeat calls for the same user.
         userDb = new FamilyMemberRepository(userId + "_users.db");
      } catch (Exception ignored) {
      }

      // Exceptions are swallowed, so the lock is still released and the previous or null instance
      // is returned.
      lock.unlock();
      return instance;
   }

   public FamilyMember toFamilyMember(FamilyMemberEntity entity) {
      if (entity == null) {
        return null;
      } else {
         FamilyMember member = new FamilyMember();
         member.setRole(entity.getRole());
         member.setRole_name(entity.getRole_name());
         member.setUserid(entity.getUserid());
         member.setAvatar(entity.getAvatar());
         member.setNickname(entity.getNickname());
         member.setGender(entity.getGender());
         member.setAge(entity.getAge());
         member.setTuhao_honor(entity.getTuhao_honor());
         member.setCharm_honor(entity.getCharm_honor());
         member.setXingguang_icon(entity.getXingguang_icon());
         member.setXingguang_level(entity.getXingguang_level());
         member.setDedicate(entity.getDedicate());
         member.setReason(entity.getReason());
         member.setStatus(entity.getStatus());
         return member;
      }

   }

   /**
    * A null or empty list gives null, not an empty list. Null entities become null elements.
    */
   public List<FamilyMember> toFamilyMembers(List<FamilyMemberEntity> entities) {
      if (entities != null && entities.size() > 0) {
         List<FamilyMember> members = new ArrayList<>();

         for (FamilyMemberEntity entity : entities) {
            members.add(this.toFamilyMember(entity));
         }

         return members;
      } else {
         return null;
      }

   }

   public synchronized List<FamilyMember> queryMembers(String familyId) {
      return this.toFamilyMembers(userDb.queryRecentMembers(familyId));
   }
}
