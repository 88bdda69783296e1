"""Builds src/main/assets/meteogalicia.db: the schema in meteogalicia.sql, Room's identity hash, and the
reference rows the app never inserts itself (concellos, praias, portos, calidades) plus the stations and
buoys it refills at start. The rows are the stand-in server's data set (stubs/server/data.py), so the
app lists the same places the server answers for.

    python3 src/main/db/build_db.py
"""
import os
import sqlite3
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.normpath(os.path.join(HERE, "..", "..", ".."))
sys.path.insert(0, os.path.join(ROOT, "stubs", "server"))
sys.dont_write_bytecode = True
import data as D  # noqa: E402

ROOM_IDENTITY_HASH = "ca8f21fe62060edd20280c3b0b63690a"  # MeteoDatabase_Impl.createAllTables
OUT = os.path.join(ROOT, "src", "main", "assets", "meteogalicia.db")

os.makedirs(os.path.dirname(OUT), exist_ok=True)
if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
with open(os.path.join(HERE, "meteogalicia.sql"), encoding="utf-8") as sql:
    db.executescript(sql.read())
db.execute("INSERT INTO room_master_table (id, identity_hash) VALUES (?, ?)", (42, ROOM_IDENTITY_HASH))
db.executemany("INSERT INTO concellos (_id, nome, utm_x, utm_y) VALUES (?, ?, ?, ?)",
               [(code, nome) + D.utm29(lat, lon) for code, nome, lat, lon in D.CONCELLOS])
db.executemany("INSERT INTO praias (_id, nome, lonxitude, latitude, concello) VALUES (?, ?, ?, ?, ?)",
               [(pid, nome, lon, lat, concello) for pid, nome, concello, lat, lon in D.PRAIAS])
db.executemany("INSERT INTO portos (_id, nome) VALUES (?, ?)", [p[:2] for p in D.PORTOS])
db.executemany("INSERT INTO calidades (_id, nome) VALUES (?, ?)", [c[:2] for c in D.CALIDADES])
db.executemany("INSERT INTO estacions (_id, latitude, lonxitude, utm_x, utm_y, provincia, concello, estacion) "
               "VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
               [(sid, lat, lon) + D.utm29(lat, lon) + (D.PROVINCIAS[code // 1000], D.concello(code)[1], name)
                for sid, name, code, lat, lon in D.ESTACIONS])
db.executemany("INSERT INTO boias (idestacion, estacion, concello, provincia, lntipo, utmx, utmy) "
               "VALUES (?, ?, ?, ?, ?, ?, ?)",
               [(bid, name, concello, provincia, "Boia") + tuple(str(v) for v in D.utm29(lat, lon))
                for bid, name, concello, provincia, lat, lon in D.BOIAS])
db.commit()
db.execute("VACUUM")
db.close()
print("wrote", OUT)
