/*
 * Turns an object, which must be a Thread, into text of the form "Thread: " followed by its name.
 */
package app.thread;

public class ThreadDescriber implements ThreadDescriptor {

    @Override
    public String convert(Object thread) {
        return describeThread((Thread) thread);
    }

    public String describeThread(Thread t) {
        return "Thread: " + t.getName();
    }

}
