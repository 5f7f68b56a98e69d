package app.data.dao;

import androidx.room.SharedSQLiteStatement;

import com.melmedex.app.alroria.data.AppDatabase;

// SharedStatement，statementType 选择要执行的语句
public final class WatchEntityStatement extends SharedSQLiteStatement {
    public final int statementType;

    public WatchEntityStatement(AppDatabase database, int statementType) {
        super(database);
        this.statementType = statementType;
    }

    /**
     * Returns the SQL statement (raw format, without any required arguments) for this statement.
     *
     * @return The SQL statement.
     */
    // 创建SQL
    @Override
    public String createQuery() {
        // Type 0 flips isCollected for one videoId; 1 and 2 bind the new value first, then
        // videoId; any other type deletes every row.
        switch (statementType) {
            case 0:
                // NOT turns 0 into 1 and any nonzero value into 0.
                return "UPDATE WatchEntity SET isCollected = NOT isCollected WHERE videoId = ?";
            case 1:
                return "UPDATE WatchEntity SET isCollected = ? WHERE videoId = ?";
            case 2:
                return "UPDATE WatchEntity SET lastPlayDate = ? WHERE videoId = ?";
            default:
                return "DELETE FROM WatchEntity";
        }
    }
}
