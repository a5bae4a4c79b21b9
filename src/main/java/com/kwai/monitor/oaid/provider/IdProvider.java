/*
 * Subclasses implement read with bind, for bound AIDL services, or with query, for content
 * providers. Callers go only through getOAID, which turns any Throwable from read into a logged
 * null. bind must not run on the main thread: connection callbacks are delivered there, so its
 * poll would wait out the full timeout.
 */
package com.kwai.monitor.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.kwai.monitor.oaid.ErrorLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** What the vendors' providers share: failures logged as a null OAID, and the bound-service and content ways of reading. */
public abstract class IdProvider {
    final Context context;

    IdProvider(Context context) {
        this.context = context;
    }

    /** Returns the OAID, or null when the vendor's service can't give one. */
    public String getOAID() {
        try {
            return read();
        } catch (Throwable e) {
            // Catches Throwable rather than Exception, so errors as well as exceptions from
            // reflection or binding end as null; the tag is the subclass name, such as
            // VivoIdProvider.
            ErrorLogger.logError(getClass().getSimpleName(), "getOAID error:" + e);
            return null;
        }
    }

    abstract String read() throws Exception;

    /** Binds the vendor's service, waits a few seconds for its binder, sends one transaction and unbinds. */
    String bind(Intent intent, String token, int code, String... args) throws Exception {
        // Capacity one: only the first binder is kept, and a repeated onServiceConnected fails its
        // offer instead of blocking the callback thread.
        BlockingQueue<IBinder> binders = new ArrayBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // Thrown before the parcels are obtained and outside the try, so the finally block
            // below does not run in this case.
            throw new IllegalStateException("no service for " + intent);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most three seconds; null means the service did not connect in time.
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("no binder for " + intent);
            }
            // The token must equal the remote interface's descriptor, or the service rejects the
            // call; string arguments follow in the order the caller gave them.
            data.writeInterfaceToken(token);
            for (String arg : args) {
                data.writeString(arg);
            }
            // Flag 0 makes a synchronous call that returns once the reply parcel is filled.
            binder.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote at the head of the reply, before the result
            // string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled and the service is unbound whether the transaction
            // succeeded, timed out or threw.
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }

    /** Reads the column "value" of the first row that the vendor's provider answers. */
    String query(String uri, String... selectionArgs) {
        // try-with-resources closes the cursor, and a null cursor is allowed because null
        // resources are not closed.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, selectionArgs, null)) {
            // Only the first row is read; a missing "value" column throws, and since query catches
            // nothing, getOAID logs it as null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("value")) : null;
        }
    }
}
