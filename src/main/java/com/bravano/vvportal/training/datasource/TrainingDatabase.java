package com.bravano.vvportal.training.datasource;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;


/** The signed-in user's training classes, their trainings and lessons. */
public abstract class TrainingDatabase extends RoomDatabase {

    private static volatile TrainingDatabase sInstance;

    public abstract UserGradeDao userGradeDao();

    public static TrainingDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (TrainingDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), TrainingDatabase.class, "training.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
