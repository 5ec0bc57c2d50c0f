/*
 * A thread that sets its priority to the lowest level and then waits on its own monitor in a loop.
 * The loop makes a notify or a spurious wake-up lead straight back to waiting, so only an
 * interrupt ends run.
 */
package app.dynamite;

public final class IdleWaitThread extends Thread {

    public IdleWaitThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(19);
        synchronized (this) {
            try {
                while (true) {
                    wait();
                }
            } catch (InterruptedException interrupted) {
                // an interrupt ends the thread
            }
        }
    }
}
