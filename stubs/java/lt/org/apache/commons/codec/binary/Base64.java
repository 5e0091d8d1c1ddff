package lt.org.apache.commons.codec.binary;

/**
 * Stand-in for the LT SDK's own copy of commons-codec's Base64: the two calls the SDK makes,
 * handed on to commons-codec itself.
 */
public class Base64 {
	public static byte[] encodeBase64(byte[] data) {
		return org.apache.commons.codec.binary.Base64.encodeBase64(data);
	}

	public static byte[] decodeBase64(byte[] data) {
		return org.apache.commons.codec.binary.Base64.decodeBase64(data);
	}
}
