/*
 * Runnable that loads database.cdb into the AppState, then builds a new LookupEntry as cameraDb
 * and fills its table.
 */
package com.welmeto;

final class DatabaseLoadTask implements Runnable
{
    final AppState loader;
    
    DatabaseLoadTask(final AppState loader) {
        super();
        this.loader = loader;
    }
    
    @Override
    public final void run() {
        this.loader.loadDatabase("database.cdb");
        this.loader.cameraDb = new LookupEntry();
        this.loader.cameraDb.populateTable();
    }
}
