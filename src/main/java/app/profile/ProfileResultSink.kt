package app.profile

// Receives the outcome of a baseline profile write.
class ProfileResultSink
