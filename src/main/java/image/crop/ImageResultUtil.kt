package image.crop

// Does nothing.
fun ImageResultListener.acknowledge() {

}
