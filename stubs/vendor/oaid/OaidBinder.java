package vendor.oaid;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** Stands in for a phone vendor's OAID service (the device): checks the call, keeps its strings, answers the OAID given. */
public class OaidBinder extends Binder {
    public final List<String> request = new ArrayList<>();
    private final String token;
    private final int code;
    private final String oaid;

    public OaidBinder(String token, int code, String oaid) {
        this.token = token;
        this.code = code;
        this.oaid = oaid;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != this.code) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(token);
        while (data.dataAvail() > 0) {
            request.add(data.readString());
        }
        reply.writeNoException();
        reply.writeString(oaid);
        return true;
    }
}
