/*
 * Wakes the thumbnail worker waiting on the loader's lock and, when no worker is alive, starts a
 * new ThumbnailWorker. All of this happens while holding the lock, so the check and the start
 * happen together.
 */
package com.quavemex.util.photostore;

final class WorkerStarterThread extends Thread {
    final ThumbnailLoader owner;

    WorkerStarterThread(ThumbnailLoader loader){
        this.owner=loader;
    }

    public final void run() {
        synchronized (this.owner.lock) {
            this.owner.lock.notifyAll();
            if ((this.owner.workerThread == null)
                    || (!this.owner.workerThread.isAlive())) {
                this.owner.workerThread = new ThumbnailWorker(this.owner);
                this.owner.workerThread.start();
            }
        }
    }
}
