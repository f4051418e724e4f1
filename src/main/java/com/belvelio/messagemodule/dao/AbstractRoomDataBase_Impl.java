/*
 * Implements the abstract Room database over three message tables, message_list, message_crowd and
 * message_single, at schema version 1. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and validates those tables, and hands it to the SQLite helper factory from the
 * DatabaseConfiguration. createInvalidationTracker tells Room which tables to watch for writes.
 * clearAllTables empties all three in one transaction. The three DAO getters each lazily build one
 * DAO implementation bound to this database and cache it for later calls.
 */
package com.belvelio.messagemodule.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AbstractRoomDataBase_Impl extends AbstractRoomDataBase {
  // Each DAO field is volatile, so a reference written inside the synchronized block of its getter
  // is seen by threads that read it outside the lock. Each field is null until its getter is first
  // called.
  private volatile MessageListDao _messageListDao;

  private volatile CrowdMessageDao _crowdMessageDao;

  private volatile SingleMessageDao _singleMessageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1. The two strings after the delegate are the
    // identity hash and the legacy hash that RoomOpenHelper compares with the identity_hash stored
    // in room_master_table when it opens the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row
        // inserted with a null id is given a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_list` (`id` INTEGER, `messageType` INTEGER, `messageContentType` INTEGER, `messageContent` TEXT, `messageTime` TEXT, `messageNumber` INTEGER, `messageId` TEXT, `messageIcon` TEXT, `messageTitle` TEXT, PRIMARY KEY(`id`))");
        // The unique index forbids two message_list rows with the same messageTime text, and the
        // DAO's insert strategy decides what happens on such a conflict. Several rows with a null
        // messageTime are still allowed, because SQLite treats NULLs as distinct in unique
        // indexes.
        _db.execSQL("CREATE UNIQUE INDEX `index_message_list_messageTime` ON `message_list` (`messageTime`)");
        // message_crowd and message_single share the media and voice columns. In both,
        // uploadProgress is the only NOT NULL column, so every insert must carry a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_crowd` (`id` INTEGER, `messageType` INTEGER, `messageContentType` INTEGER, `messageContent` TEXT, `messageTime` TEXT, `groupId` TEXT, `groupName` TEXT, `groupIcon` TEXT, `fromUserId` TEXT, `fromUserName` TEXT, `fromUserIcon` TEXT, `thumbUrl` TEXT, `midUrl` TEXT, `url` TEXT, `localUrl` TEXT, `uploadProgress` REAL NOT NULL, `voiceData` TEXT, `voicePath` TEXT, `voiceTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_message_crowd_messageTime` ON `message_crowd` (`messageTime`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_single` (`id` INTEGER, `messageType` INTEGER, `messageContentType` INTEGER, `messageContent` TEXT, `messageTime` TEXT, `fromUserId` TEXT, `fromUserName` TEXT, `fromUserIcon` TEXT, `receiveUserId` TEXT, `receiveUserName` TEXT, `receiveUserIcon` TEXT, `thumbUrl` TEXT, `midUrl` TEXT, `url` TEXT, `localUrl` TEXT, `uploadProgress` REAL NOT NULL, `voiceData` TEXT, `voicePath` TEXT, `voiceTime` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_message_single_messageTime` ON `message_single` (`messageTime`)");
        // room_master_table holds one row under a fixed id. INSERT OR REPLACE keeps it to that
        // single row, and its identity_hash must equal the identity hash passed to RoomOpenHelper
        // below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"39d8c875ad1af369c3eb8db6968b54c1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three message tables are dropped and room_master_table stays. SQLite removes a
        // table's indexes along with it, and createAllTables rebuilds them with the tables.
        _db.execSQL("DROP TABLE IF EXISTS `message_list`");
        _db.execSQL("DROP TABLE IF EXISTS `message_crowd`");
        _db.execSQL("DROP TABLE IF EXISTS `message_single`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks comes from the RoomDatabase base class and may be null when no callbacks were
        // added, hence the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the registered callbacks run,
        // so an onOpen callback that works through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes FTS synchronisation triggers, so they cannot
        // fire on the statements a migration executes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Every table is checked the same way. An expected TableInfo is built from column, foreign
        // key and index descriptions, the live one is read back with TableInfo.read, and the two
        // are compared with equals. Any difference throws an IllegalStateException that prints
        // both, so a migration that leaves even one column different stops the open.
        final HashMap<String, TableInfo.Column> _columnsMessageList = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments are name, SQL type, not-null flag and primary key position.
        // Position 1 marks id as the first and only key column, and 0 means the column is not part
        // of the key.
        _columnsMessageList.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMessageList.put("messageType", new TableInfo.Column("messageType", "INTEGER", false, 0));
        _columnsMessageList.put("messageContentType", new TableInfo.Column("messageContentType", "INTEGER", false, 0));
        _columnsMessageList.put("messageContent", new TableInfo.Column("messageContent", "TEXT", false, 0));
        _columnsMessageList.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0));
        _columnsMessageList.put("messageNumber", new TableInfo.Column("messageNumber", "INTEGER", false, 0));
        _columnsMessageList.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0));
        _columnsMessageList.put("messageIcon", new TableInfo.Column("messageIcon", "TEXT", false, 0));
        _columnsMessageList.put("messageTitle", new TableInfo.Column("messageTitle", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageList = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, matching the CREATE UNIQUE INDEX statement, so a migration
        // that recreates it without UNIQUE fails this check.
        _indicesMessageList.add(new TableInfo.Index("index_message_list_messageTime", true, Arrays.asList("messageTime")));
        final TableInfo _infoMessageList = new TableInfo("message_list", _columnsMessageList, _foreignKeysMessageList, _indicesMessageList);
        final TableInfo _existingMessageList = TableInfo.read(_db, "message_list");
        if (! _infoMessageList.equals(_existingMessageList)) {
          throw new IllegalStateException("Migration didn't properly handle message_list(com.belvelio.messagemodule.model.room.MessageList).\n"
                  + " Expected:\n" + _infoMessageList + "\n"
                  + " Found:\n" + _existingMessageList);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageCrowd = new HashMap<String, TableInfo.Column>(19);
        _columnsMessageCrowd.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMessageCrowd.put("messageType", new TableInfo.Column("messageType", "INTEGER", false, 0));
        _columnsMessageCrowd.put("messageContentType", new TableInfo.Column("messageContentType", "INTEGER", false, 0));
        _columnsMessageCrowd.put("messageContent", new TableInfo.Column("messageContent", "TEXT", false, 0));
        _columnsMessageCrowd.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0));
        _columnsMessageCrowd.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0));
        _columnsMessageCrowd.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsMessageCrowd.put("groupIcon", new TableInfo.Column("groupIcon", "TEXT", false, 0));
        _columnsMessageCrowd.put("fromUserId", new TableInfo.Column("fromUserId", "TEXT", false, 0));
        _columnsMessageCrowd.put("fromUserName", new TableInfo.Column("fromUserName", "TEXT", false, 0));
        _columnsMessageCrowd.put("fromUserIcon", new TableInfo.Column("fromUserIcon", "TEXT", false, 0));
        _columnsMessageCrowd.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0));
        _columnsMessageCrowd.put("midUrl", new TableInfo.Column("midUrl", "TEXT", false, 0));
        _columnsMessageCrowd.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsMessageCrowd.put("localUrl", new TableInfo.Column("localUrl", "TEXT", false, 0));
        // notNull is true here to match REAL NOT NULL in the create statement. If one of the two
        // changes without the other, validation fails after every migration.
        _columnsMessageCrowd.put("uploadProgress", new TableInfo.Column("uploadProgress", "REAL", true, 0));
        _columnsMessageCrowd.put("voiceData", new TableInfo.Column("voiceData", "TEXT", false, 0));
        _columnsMessageCrowd.put("voicePath", new TableInfo.Column("voicePath", "TEXT", false, 0));
        _columnsMessageCrowd.put("voiceTime", new TableInfo.Column("voiceTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageCrowd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageCrowd = new HashSet<TableInfo.Index>(1);
        _indicesMessageCrowd.add(new TableInfo.Index("index_message_crowd_messageTime", true, Arrays.asList("messageTime")));
        final TableInfo _infoMessageCrowd = new TableInfo("message_crowd", _columnsMessageCrowd, _foreignKeysMessageCrowd, _indicesMessageCrowd);
        final TableInfo _existingMessageCrowd = TableInfo.read(_db, "message_crowd");
        if (! _infoMessageCrowd.equals(_existingMessageCrowd)) {
          throw new IllegalStateException("Migration didn't properly handle message_crowd(com.belvelio.messagemodule.model.room.CrowdMessage).\n"
                  + " Expected:\n" + _infoMessageCrowd + "\n"
                  + " Found:\n" + _existingMessageCrowd);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageSingle = new HashMap<String, TableInfo.Column>(19);
        _columnsMessageSingle.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMessageSingle.put("messageType", new TableInfo.Column("messageType", "INTEGER", false, 0));
        _columnsMessageSingle.put("messageContentType", new TableInfo.Column("messageContentType", "INTEGER", false, 0));
        _columnsMessageSingle.put("messageContent", new TableInfo.Column("messageContent", "TEXT", false, 0));
        _columnsMessageSingle.put("messageTime", new TableInfo.Column("messageTime", "TEXT", false, 0));
        _columnsMessageSingle.put("fromUserId", new TableInfo.Column("fromUserId", "TEXT", false, 0));
        _columnsMessageSingle.put("fromUserName", new TableInfo.Column("fromUserName", "TEXT", false, 0));
        _columnsMessageSingle.put("fromUserIcon", new TableInfo.Column("fromUserIcon", "TEXT", false, 0));
        _columnsMessageSingle.put("receiveUserId", new TableInfo.Column("receiveUserId", "TEXT", false, 0));
        _columnsMessageSingle.put("receiveUserName", new TableInfo.Column("receiveUserName", "TEXT", false, 0));
        _columnsMessageSingle.put("receiveUserIcon", new TableInfo.Column("receiveUserIcon", "TEXT", false, 0));
        _columnsMessageSingle.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", false, 0));
        _columnsMessageSingle.put("midUrl", new TableInfo.Column("midUrl", "TEXT", false, 0));
        _columnsMessageSingle.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsMessageSingle.put("localUrl", new TableInfo.Column("localUrl", "TEXT", false, 0));
        _columnsMessageSingle.put("uploadProgress", new TableInfo.Column("uploadProgress", "REAL", true, 0));
        _columnsMessageSingle.put("voiceData", new TableInfo.Column("voiceData", "TEXT", false, 0));
        _columnsMessageSingle.put("voicePath", new TableInfo.Column("voicePath", "TEXT", false, 0));
        _columnsMessageSingle.put("voiceTime", new TableInfo.Column("voiceTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageSingle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageSingle = new HashSet<TableInfo.Index>(1);
        _indicesMessageSingle.add(new TableInfo.Index("index_message_single_messageTime", true, Arrays.asList("messageTime")));
        final TableInfo _infoMessageSingle = new TableInfo("message_single", _columnsMessageSingle, _foreignKeysMessageSingle, _indicesMessageSingle);
        final TableInfo _existingMessageSingle = TableInfo.read(_db, "message_single");
        if (! _infoMessageSingle.equals(_existingMessageSingle)) {
          throw new IllegalStateException("Migration didn't properly handle message_single(com.belvelio.messagemodule.model.room.SingleMessage).\n"
                  + " Expected:\n" + _infoMessageSingle + "\n"
                  + " Found:\n" + _existingMessageSingle);
        }
      }
    }, "39d8c875ad1af369c3eb8db6968b54c1", "43a808ba4b96d6c744b7686440816109");
    // The helper configuration pairs the database name from the Room configuration with the
    // callback built above. Without that callback, none of the create, open or migrate hooks would
    // run.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration chooses the concrete SQLite open helper. This
    // method only returns that helper, and does not open the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no views. The tracker
    // therefore watches only the three named tables, and observers registered for them are
    // notified after writes change them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message_list","message_crowd","message_single");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row is blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes run in one transaction. If any execSQL throws, setTransactionSuccessful
      // is skipped and endTransaction in the finally block rolls them all back, so the tables
      // cannot be left only partly cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message_list`");
      _db.execSQL("DELETE FROM `message_crowd`");
      _db.execSQL("DELETE FROM `message_single`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MessageListDao getMessageListDao() {
    // Double-checked locking: the unlocked read returns the cached DAO without contention. The
    // second null check inside synchronized(this) stops two threads that both saw null from
    // building two instances.
    if (_messageListDao != null) {
      return _messageListDao;
    } else {
      synchronized(this) {
        if(_messageListDao == null) {
          // The DAO receives this database instance, so later calls to the getter return the same
          // object bound to the same database.
          _messageListDao = new MessageListDao_Impl(this);
        }
        return _messageListDao;
      }
    }
  }

  @Override
  public CrowdMessageDao getCrowdMessageDao() {
    // Same lazy, lock-guarded creation as getMessageListDao, cached in _crowdMessageDao and locked
    // on this database instance.
    if (_crowdMessageDao != null) {
      return _crowdMessageDao;
    } else {
      synchronized(this) {
        if(_crowdMessageDao == null) {
          _crowdMessageDao = new CrowdMessageDao_Impl(this);
        }
        return _crowdMessageDao;
      }
    }
  }

  @Override
  public SingleMessageDao getSingleMessageDao() {
    // Same lazy, lock-guarded creation again, cached in _singleMessageDao, so each getter hands
    // out at most one instance.
    if (_singleMessageDao != null) {
      return _singleMessageDao;
    } else {
      synchronized(this) {
        if(_singleMessageDao == null) {
          _singleMessageDao = new SingleMessageDao_Impl(this);
        }
        return _singleMessageDao;
      }
    }
  }
}
