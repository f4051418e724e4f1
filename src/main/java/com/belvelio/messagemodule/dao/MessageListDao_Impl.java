/*
 * Keeps the message_list table of conversation summaries, with one adapter each for insert, delete
 * and update, all built in the constructor over the same RoomDatabase. Each of the three write
 * methods wraps a single adapter call in its own transaction, so an exception rolls that one row
 * change back. findAll and findByMessageId run raw queries and map every cursor row into a new
 * MessageList; integer columns are null-checked and string columns are read directly. Delete and
 * update find the row by its id alone, so the object passed to them must carry the id it was
 * stored or read with.
 */
package com.belvelio.messagemodule.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvelio.messagemodule.model.room.MessageList;

import java.util.ArrayList;
import java.util.List;

public final class MessageListDao_Impl implements MessageListDao {
  /**
   * Every adapter and query in this class shares this database, which is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Binds all nine columns of a MessageList for an INSERT OR ABORT.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageList;

  /**
   * Deletes match on id only; every other field of the object passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageList;

  /**
   * Rewrites all nine columns of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMessageList;

  public MessageListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageList = new EntityInsertionAdapter<MessageList>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders are in the same order as the bind method below. OR ABORT makes a
        // constraint failure throw instead of replacing an existing row.
        return "INSERT OR ABORT INTO `message_list`(`id`,`messageType`,`messageContentType`,`messageContent`,`messageTime`,`messageNumber`,`messageId`,`messageIcon`,`messageTitle`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageList value) {
        // A null boxed field is bound as SQL NULL, because passing it to bindLong would unbox it
        // and throw.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMessageType());
        }
        if (value.getMessageContentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMessageContentType());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageContent());
        }
        if (value.getMessageTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageTime());
        }
        // messageNumber is a boxed integer. It is bound here as a long and read back with getInt
        // in the queries.
        if (value.getMessageNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMessageNumber());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessageId());
        }
        if (value.getMessageIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageIcon());
        }
        if (value.getMessageTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMessageTitle());
        }
      }
    };
    this.__deletionAdapterOfMessageList = new EntityDeletionOrUpdateAdapter<MessageList>(__db) {
      @Override
      public String createQuery() {
        // If the id is null, the WHERE clause compares against NULL, matches no row and deletes
        // nothing, with no error.
        return "DELETE FROM `message_list` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageList value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMessageList = new EntityDeletionOrUpdateAdapter<MessageList>(__db) {
      @Override
      public String createQuery() {
        // id appears twice: placeholder 1 sets the column and placeholder 10 in the WHERE clause
        // finds the row. bind gives both the same value, so a row keeps its key through this path.
        // A null id matches no row and nothing is updated.
        return "UPDATE OR ABORT `message_list` SET `id` = ?,`messageType` = ?,`messageContentType` = ?,`messageContent` = ?,`messageTime` = ?,`messageNumber` = ?,`messageId` = ?,`messageIcon` = ?,`messageTitle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageList value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMessageType());
        }
        if (value.getMessageContentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMessageContentType());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageContent());
        }
        if (value.getMessageTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageTime());
        }
        if (value.getMessageNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMessageNumber());
        }
        if (value.getMessageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMessageId());
        }
        if (value.getMessageIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessageIcon());
        }
        if (value.getMessageTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMessageTitle());
        }
        // Placeholder 10 fills the WHERE clause with the same id bound at placeholder 1.
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.id);
        }
      }
    };
  }

  @Override
  public void insert(final MessageList packet) {
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the row back before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageList.insert(packet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageList(final MessageList messageList) {
    // handle runs the DELETE for this single object. The count of affected rows it returns is
    // dropped, so a caller cannot tell whether a row was actually removed.
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageList.handle(messageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessageList(final MessageList messageList) {
    // An id that matches nothing updates zero rows without error. A constraint failure throws
    // because of OR ABORT, and the transaction rolls back.
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageList.handle(messageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageList> findAll() {
    // messageTime is stored as text, so rows sort by string comparison and not by numeric value.
    // For example, in descending order '9' comes before '10'.
    final String _sql = "select * from message_list ORDER BY messageTime desc";
    // This query takes no arguments, so the pooled query object is acquired with zero bind slots;
    // it is still released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each index is resolved by name once, before the loop. A column missing from the result
      // throws before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "messageNumber");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfMessageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIcon");
      final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
      // Sized to the row count. An empty table returns an empty list, not null.
      final List<MessageList> _result = new ArrayList<MessageList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageList _item;
        _item = new MessageList();
        // isNull is checked before getLong, so a NULL id becomes a null field instead of a number
        // such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Integer _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getInt(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmpMessageContentType);
        final String _tmpMessageContent;
        _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        _item.setMessageContent(_tmpMessageContent);
        final String _tmpMessageTime;
        _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        _item.setMessageTime(_tmpMessageTime);
        // messageNumber gets the same null check, so a missing count stays null and is not turned
        // into 0.
        final Integer _tmpMessageNumber;
        if (_cursor.isNull(_cursorIndexOfMessageNumber)) {
          _tmpMessageNumber = null;
        } else {
          _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        }
        _item.setMessageNumber(_tmpMessageNumber);
        // getString already returns null for a NULL column, so no check is needed.
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageIcon;
        _tmpMessageIcon = _cursor.getString(_cursorIndexOfMessageIcon);
        _item.setMessageIcon(_tmpMessageIcon);
        final String _tmpMessageTitle;
        _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
        _item.setMessageTitle(_tmpMessageTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MessageList> findByMessageId(String messageId) {
    // Returns every row with this messageId, in whatever order SQLite produces, because the query
    // has no ORDER BY. A duplicate messageId gives several entries, and a null argument binds
    // NULL, which matches nothing and yields an empty list.
    final String _sql = "select * from message_list where messageId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column lookup and row mapping below match findAll field for field, so a change to the
      // table's columns has to be made in both places.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfMessageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "messageNumber");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfMessageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "messageIcon");
      final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
      // Sized to the row count. No match returns an empty list.
      final List<MessageList> _result = new ArrayList<MessageList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageList _item;
        _item = new MessageList();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Integer _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getInt(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmpMessageContentType);
        final String _tmpMessageContent;
        _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        _item.setMessageContent(_tmpMessageContent);
        final String _tmpMessageTime;
        _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        _item.setMessageTime(_tmpMessageTime);
        final Integer _tmpMessageNumber;
        if (_cursor.isNull(_cursorIndexOfMessageNumber)) {
          _tmpMessageNumber = null;
        } else {
          _tmpMessageNumber = _cursor.getInt(_cursorIndexOfMessageNumber);
        }
        _item.setMessageNumber(_tmpMessageNumber);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageIcon;
        _tmpMessageIcon = _cursor.getString(_cursorIndexOfMessageIcon);
        _item.setMessageIcon(_tmpMessageIcon);
        final String _tmpMessageTitle;
        _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
        _item.setMessageTitle(_tmpMessageTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or throws, and the pooled statement must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
