package operations

// A change made to cached data.
class DataOperation
