/*
 * Declares the Room database that stores accounts; its only member hands out the account DAO,
 * which the implementing subclass creates and keeps.
 */
package account

import androidx.room.RoomDatabase
import invoice.storage.query.AccountDao

/**
 * Holds the `account` table (AccountEntity rows). AccountDatabase_Impl supplies the DAO and the
 * schema; build it with Room.databaseBuilder(context, AccountDatabase::class.java, name).
 */
abstract class AccountDatabase : RoomDatabase() {

    abstract fun accountDao(): AccountDao
}
