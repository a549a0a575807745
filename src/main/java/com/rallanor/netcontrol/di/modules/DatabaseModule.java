/*
 * Supplies the SnappyDB database and the app cache object to the Dagger providers. openDatabase
 * opens through MyApplication.appContext rather than the stored context, and on failure returns
 * whatever snappyDb already held, which is null if no earlier open succeeded.
 */
package com.rallanor.netcontrol.di.modules;

import android.content.Context;

import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.core.MyApplication;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

public class DatabaseModule 
{
    Context context;
    DB snappyDb;

    public DatabaseModule(Context context) 
    {
        this.context = context;
    }

    DB openDatabase() 
    {
        try 
        {
            snappyDb = DBFactory.open(MyApplication.appContext);
        } 
        catch (SnappydbException e) 
        {
            e.printStackTrace();
        }

        return snappyDb;
    }

    SnappyStore createAppCache()
    {
        return new SnappyStore();
    }
}
