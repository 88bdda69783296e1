"""Small plain images for the stand-in server (stubs/server): PNG, animated GIF and JPEG encoders.

`fn(x, y)` gives a pixel's (r, g, b) or (r, g, b, a). The JPEG is baseline with DC-only blocks, so it
shows each 8x8 block in that block's centre colour: enough for plain generated pictures.
"""
import struct
import zlib


def _chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))


def png(w, h, fn, alpha=False):
    rows = b"".join(b"\0" + bytes(c for x in range(w) for c in fn(x, y)) for y in range(h))
    head = struct.pack(">IIBBBBB", w, h, 8, 6 if alpha else 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + _chunk(b"IHDR", head) + _chunk(b"IDAT", zlib.compress(rows)) + _chunk(b"IEND", b"")


def _lzw(pixels, min_size):
    clear, end = 1 << min_size, (1 << min_size) + 1
    out, acc, nbits = bytearray(), 0, 0
    table, size, nxt = None, 0, 0

    def emit(code):
        nonlocal acc, nbits
        acc |= code << nbits
        nbits += size
        while nbits >= 8:
            out.append(acc & 255)
            acc >>= 8
            nbits -= 8

    def reset():
        nonlocal table, size, nxt
        emit(clear)
        table, size, nxt = {bytes([i]): i for i in range(clear)}, min_size + 1, end + 1

    size = min_size + 1
    reset()
    word = b""
    for p in pixels:
        longer = word + bytes([p])
        if longer in table:
            word = longer
            continue
        emit(table[word])
        table[longer] = nxt
        nxt += 1
        if nxt > (1 << size) and size < 12:
            size += 1
        if nxt == 4095:
            reset()
        word = bytes([p])
    emit(table[word])
    if nxt == (1 << size) and size < 12:   # the decoder adds one more entry on reading the last code
        size += 1
    emit(end)
    if nbits:
        out.append(acc & 255)
    return bytes(out)


def gif(w, h, frames, fn, delay=50):
    """Looping animation: frame i shows fn(i, x, y) -> palette index 0..7 of `frames` (8 colours)."""
    palette = b"".join(bytes(c) for c in (frames + [(0, 0, 0)] * 8)[:8])
    out = bytearray(b"GIF89a" + struct.pack("<HHBBB", w, h, 0xF2, 0, 0) + palette)
    out += b"\x21\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00"
    for i in range(len(frames)):
        data = _lzw([fn(i, x, y) for y in range(h) for x in range(w)], 3)
        out += b"\x21\xf9\x04\x04" + struct.pack("<H", delay) + b"\x00\x00"
        out += b"\x2c" + struct.pack("<HHHHB", 0, 0, w, h, 0) + b"\x03"
        out += b"".join(bytes([len(data[k:k + 255])]) + data[k:k + 255] for k in range(0, len(data), 255)) + b"\x00"
    return bytes(out + b"\x3b")


def jpeg(w, h, fn):
    bits = []
    prev = [0, 0, 0]
    for by in range((h + 7) // 8):
        for bx in range((w + 7) // 8):
            r, g, b = fn(min(bx * 8 + 4, w - 1), min(by * 8 + 4, h - 1))[:3]
            ycc = (0.299 * r + 0.587 * g + 0.114 * b, 128 - 0.168736 * r - 0.331264 * g + 0.5 * b,
                   128 + 0.5 * r - 0.418688 * g - 0.081312 * b)
            for c in range(3):
                dc = min(max(round(ycc[c]), 0), 255) - 128   # quantiser 8: the coefficient 8*(v-128) becomes v-128
                diff, prev[c] = dc - prev[c], dc
                cat = abs(diff).bit_length()
                bits.append(format(cat, "04b"))               # DC table: category k has the 4-bit code k
                if cat:
                    bits.append(format(diff if diff > 0 else diff + (1 << cat) - 1, "0%db" % cat))
                bits.append("0")                              # AC table: only end-of-block, code 0
    s = "".join(bits)
    s += "1" * (-len(s) % 8)
    scan = bytes(int(s[i:i + 8], 2) for i in range(0, len(s), 8)).replace(b"\xff", b"\xff\x00")
    dqt = b"\xff\xdb\x00\x43\x00" + bytes([8] * 64)
    sof = b"\xff\xc0" + struct.pack(">HBHHB", 17, 8, h, w, 3) + b"\x01\x11\x00\x02\x11\x00\x03\x11\x00"
    dht = (b"\xff\xc4" + struct.pack(">H", 2 + 17 + 12 + 17 + 1) + b"\x00" + bytes([0, 0, 0, 12] + [0] * 12)
           + bytes(range(12)) + b"\x10" + bytes([1] + [0] * 15) + b"\x00")
    sos = b"\xff\xda\x00\x0c\x03\x01\x00\x02\x00\x03\x00\x00\x3f\x00"
    return b"\xff\xd8" + dqt + sof + dht + sos + scan + b"\xff\xd9"


def solid(rgb):
    return lambda x, y: rgb


def hue(t):
    """A strong colour for a number (cycles through the hues)."""
    t = t % 1.0
    k = int(t * 6)
    f = t * 6 - k
    v = [(1, f, 0), (1 - f, 1, 0), (0, 1, f), (0, 1 - f, 1), (f, 0, 1), (1, 0, 1 - f)][k]
    return tuple(int(40 + 200 * c) for c in v)


MP4 = b"\x00\x00\x00\x18ftypisom\x00\x00\x02\x00isomiso2\x00\x00\x00\x08free"
