#!/usr/bin/env python3
"""Writes plain placeholder art: one solid 24x24 PNG a name. Usage: placeholder.py DIR RRGGBB NAME..."""
import os
import struct
import sys
import zlib


def png(path, rgb, size=24):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    raw = b''.join(b'\x00' + bytes([r, g, b, 255]) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    os.makedirs(sys.argv[1], exist_ok=True)
    for name in sys.argv[3:]:
        png(os.path.join(sys.argv[1], name + '.png'), sys.argv[2])
