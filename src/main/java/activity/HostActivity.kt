package activity

class HostActivity {
    // Holds the work to run once, after the first draw.
    class DrawReporter(var runnable: Runnable?)
}
