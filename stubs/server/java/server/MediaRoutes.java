package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import server.BackendServer.Reply;

/**
 * Files to download, play and open, made on request under /files/: NAME.pdf (a one-page PDF
 * showing NAME), tone-HZ.wav (two seconds of a HZ sine, tagged) and NAME.3gp or NAME.mp4 (two
 * seconds of H.263 video fading from dark to light); and the media page at
 * route=feed/application/media.
 */
final class MediaRoutes {

	static void register(BackendServer s) {
		// Download payloads are URL-encoded in the page, so the base URL goes in encoded too.
		s.route("feed/application/media", r -> Reply.json(new JSONObject(s.content("pages/media.json").toString()
				.replace("%7Bbase%7D", URLEncoder.encode(s.base(), "UTF-8")))));
		s.path("/files/", r -> {
			String name = r.path.substring(r.path.lastIndexOf('/') + 1);
			if (name.endsWith(".pdf"))
				return Reply.bytes("application/pdf", pdf(name.substring(0, name.length() - 4)));
			if (name.matches("tone-\\d{2,4}\\.wav"))
				return Reply.bytes("audio/wav", wav(Integer.parseInt(name.substring(5, name.length() - 4))));
			if (name.endsWith(".3gp") || name.endsWith(".mp4"))
				return Reply.bytes(name.endsWith(".mp4") ? "video/mp4" : "video/3gpp", video());
			return null;
		});
	}

	/** A PDF of one page with the text on it; the cross-reference table is counted out. */
	static byte[] pdf(String text) {
		String page = "BT /F1 28 Tf 72 700 Td (" + text.replaceAll("[^A-Za-z0-9 _-]", "") + ") Tj ET";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
				"<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream"};
		StringBuilder out = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", out.length()));
			out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = out.length();
		out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		return out.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Two seconds of a sine at hz: 16-bit mono PCM at 8 kHz, tagged (INFO list) with its title,
	 * artist and album.
	 */
	static byte[] wav(int hz) throws IOException {
		int rate = 8000, samples = 2 * rate;
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		String[][] tags = {{"INAM", "Tone " + hz + " Hz"}, {"IART", "DynamoApp"}, {"IPRD", "Tones"}};
		for (String[] tag : tags) {
			byte[] text = (tag[1] + (tag[1].length() % 2 == 0 ? "\0\0" : "\0")).getBytes(StandardCharsets.US_ASCII);
			info.write(tag[0].getBytes(StandardCharsets.US_ASCII));
			info.write(new byte[] {(byte) text.length, 0, 0, 0});
			info.write(text);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes(36 + 12 + info.size() + 2 * samples));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(rate));
		out.writeInt(Integer.reverseBytes(2 * rate));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("LIST");
		out.writeInt(Integer.reverseBytes(4 + info.size()));
		out.writeBytes("INFO");
		out.write(info.toByteArray());
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(2 * samples));
		for (int i = 0; i < samples; i++)
			out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate))));
		return bytes.toByteArray();
	}

	/**
	 * A 3GP file of ten sub-QCIF (128x96) H.263 intra pictures at 5 per second. Each picture codes
	 * only the DC level of its blocks, so every frame is one flat colour.
	 */
	static byte[] video() throws IOException {
		List<byte[]> frames = new ArrayList<>();
		for (int f = 0; f < 10; f++)
			frames.add(picture(f, 40 + 18 * f, 110, 150));
		Box sizes = new Box("stsz").i(0).i(0).i(frames.size());
		for (byte[] frame : frames)
			sizes.i(frame.length);
		Box ftyp = new Box("ftyp").s("3gp4").i(0).s("isom").s("3gp4");
		// The chunk offset depends on the size of moov, which does not depend on the offset.
		Box moov = moov(frames.size(), sizes, ftyp.size() + moov(frames.size(), sizes, 0).size() + 8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(ftyp.bytes());
		out.write(moov.bytes());
		Box mdat = new Box("mdat");
		for (byte[] frame : frames)
			mdat.data.write(frame);
		out.write(mdat.bytes());
		return out.toByteArray();
	}

	/** The movie header of one video track whose samples all lie in one chunk at offset. */
	private static Box moov(int count, Box sizes, int offset) {
		Box sampleEntry = new Box("s263").z(6).h(1).z(16).h(128).h(96).i(0x480000).i(0x480000).z(4).h(1).z(32)
				.h(24).h(-1).add(new Box("d263").s("none").b(0).b(10).b(0));
		Box stbl = new Box("stbl")
				.add(new Box("stsd").i(0).i(1).add(sampleEntry))
				.add(new Box("stts").i(0).i(1).i(count).i(200))
				.add(new Box("stsc").i(0).i(1).i(1).i(count).i(1))
				.add(sizes)
				.add(new Box("stco").i(0).i(1).i(offset));
		Box minf = new Box("minf").add(new Box("vmhd").i(1).z(8))
				.add(new Box("dinf").add(new Box("dref").i(0).i(1).add(new Box("url ").i(1))))
				.add(stbl);
		Box mdia = new Box("mdia").add(new Box("mdhd").i(0).i(0).i(0).i(1000).i(200 * count).h(0x55c4).h(0))
				.add(new Box("hdlr").i(0).i(0).s("vide").z(12).s("VideoHandler").b(0))
				.add(minf);
		Box tkhd = new Box("tkhd").i(7).i(0).i(0).i(1).i(0).i(200 * count).z(8).h(0).h(0).h(0).h(0).matrix()
				.i(128 << 16).i(96 << 16);
		return new Box("moov").add(new Box("mvhd").i(0).i(0).i(0).i(1000).i(200 * count).i(0x10000).h(0x100).z(10)
				.matrix().z(24).i(2)).add(new Box("trak").add(tkhd).add(mdia));
	}

	/**
	 * One H.263 intra picture, sub-QCIF: picture header, then 48 macroblocks that are INTRA with no
	 * coded coefficients (MCBPC "1", CBPY "0011") and an 8-bit DC level for each of their six
	 * blocks, padded to a byte.
	 */
	private static byte[] picture(int number, int y, int cb, int cr) {
		Bits bits = new Bits();
		bits.put(0x20, 22).put(number * 6, 8).put(0b1000000100000, 13).put(8, 5).put(0, 1).put(0, 1);
		for (int mb = 0; mb < 48; mb++) {
			bits.put(1, 1).put(0b0011, 4);
			for (int block = 0; block < 6; block++)
				bits.put(block < 4 ? y : block == 4 ? cb : cr, 8);
		}
		return bits.bytes();
	}

	/** A bit writer, most significant bit first. */
	private static final class Bits {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private int current, count;

		Bits put(int value, int width) {
			for (int i = width - 1; i >= 0; i--) {
				current = current << 1 | (value >> i & 1);
				if (++count == 8) {
					out.write(current);
					current = count = 0;
				}
			}
			return this;
		}

		byte[] bytes() {
			while (count != 0)
				put(0, 1);
			return out.toByteArray();
		}
	}

	/** An ISO base media box: size, type and the fields written into it. */
	private static final class Box {
		final String type;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();

		Box(String type) {
			this.type = type;
		}

		Box b(int value) {
			data.write(value);
			return this;
		}

		Box h(int value) {
			return b(value >> 8).b(value);
		}

		Box i(int value) {
			return h(value >> 16).h(value);
		}

		Box z(int count) {
			for (int i = 0; i < count; i++)
				data.write(0);
			return this;
		}

		Box s(String text) {
			byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
			data.write(bytes, 0, bytes.length);
			return this;
		}

		Box matrix() {
			return i(0x10000).i(0).i(0).i(0).i(0x10000).i(0).i(0).i(0).i(0x40000000);
		}

		Box add(Box child) {
			byte[] bytes = child.bytes();
			data.write(bytes, 0, bytes.length);
			return this;
		}

		int size() {
			return 8 + data.size();
		}

		byte[] bytes() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int size = size();
			out.write(size >>> 24);
			out.write(size >>> 16);
			out.write(size >>> 8);
			out.write(size);
			out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
			out.write(data.toByteArray(), 0, data.size());
			return out.toByteArray();
		}
	}
}
