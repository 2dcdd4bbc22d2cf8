/*
 * Base for background jobs on the hidden-file database. run() passes this task to
 * ImageDbManager.execute, whose onDatabaseCreate callback hands the database to the subclass's
 * process. The handler constructor always asks for a transaction, while the other leaves handler
 * null, so process must not post messages in that case.
 */
package com.lanvanor.hidefilelibrary.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.lanvanor.hidefilelibrary.DatabaseCallback;
import com.lanvanor.hidefilelibrary.core.ImageDbManager;

/**
 * A worker thread that runs process() on the hidden-file database
 * (ImageDbManager.execute(this, useTransaction)). Started with start(), or handed to a
 * new Thread as a Runnable. Results go back through handler messages; cancel() sets stopped,
 * which the loops of the subclasses check between files.
 */
public abstract class BaseTask extends Thread implements DatabaseCallback {
    protected Context context;
    // Package-private: the tasks of this package report through it; tasks declared inside a
    // screen keep using the screen's own handler.
    Handler handler;
    /**
     * volatile so that a cancel() from the UI thread is seen by the worker at its next check. Work
     * already begun on the current file still finishes.
     */
    volatile boolean stopped = false;
    private final boolean useTransaction;

    public BaseTask(boolean useTransaction, Context context) {
        this.useTransaction = useTransaction;
        this.context = context;
    }

    public BaseTask(Handler handler, Context context) {
        this(true, context);
        this.handler = handler;
    }

    public abstract void process(SQLiteDatabase db);

    @Override
    public void onDatabaseCreate(SQLiteDatabase db) {
        process(db);
    }

    @Override
    public void run() {
        // Runs on whatever thread calls it; only start() puts the work on a new thread.
        ImageDbManager.getInstance(context).execute(this, useTransaction);
    }

    public void cancel() {
        stopped = true;
    }
}
