/*
 * Abstract subclass of Room's RoomDatabase; it adds no members of its own.
 */
package net.fenbevo.donut.user.database

import androidx.room.RoomDatabase

abstract class UserDatabase : RoomDatabase()
