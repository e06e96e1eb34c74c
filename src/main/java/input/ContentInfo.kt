package input

class ContentInfo
