"""Stand-in data set of the weather-service replacement (stubs/server): the places it answers for.

The same concellos, beaches, ports, stations, buoys and air-quality stations fill the app's database
asset (src/main/db/build_db.py reads this file). Names and concello codes are real; the other ids are
the stand-in's own.
"""
import unicodedata
from math import radians, sin, cos, tan, sqrt

PROVINCIAS = {15: "A Coruña", 27: "Lugo", 32: "Ourense", 36: "Pontevedra"}

# INE code, name, lat, lon (town centre)
CONCELLOS = [
    (15030, "A Coruña", 43.3623, -8.4115),
    (15036, "Ferrol", 43.4832, -8.2369),
    (15037, "Fisterra", 42.9049, -9.2636),
    (15073, "Ribeira", 42.5563, -8.9919),
    (15078, "Santiago de Compostela", 42.8782, -8.5448),
    (27028, "Lugo", 43.0097, -7.5560),
    (27051, "Ribadeo", 43.5363, -7.0407),
    (27066, "Viveiro", 43.6618, -7.5946),
    (32054, "Ourense", 42.3358, -7.8639),
    (36022, "O Grove", 42.4947, -8.8650),
    (36038, "Pontevedra", 42.4336, -8.6480),
    (36051, "Sanxenxo", 42.4017, -8.8075),
    (36057, "Vigo", 42.2406, -8.7207),
]

# id, name, concello, lat, lon
PRAIAS = [
    (1, "Riazor", "A Coruña", 43.3686, -8.4058),
    (2, "Orzán", "A Coruña", 43.3712, -8.4035),
    (3, "Doniños", "Ferrol", 43.4936, -8.3170),
    (4, "Langosteira", "Fisterra", 42.9178, -9.2620),
    (5, "Coroso", "Ribeira", 42.5560, -8.9860),
    (6, "A Lanzada", "O Grove", 42.4450, -8.8740),
    (7, "Silgar", "Sanxenxo", 42.4005, -8.8085),
    (8, "Samil", "Vigo", 42.2110, -8.7760),
    (9, "As Catedrais", "Ribadeo", 43.5540, -7.1570),
    (10, "Covas", "Viveiro", 43.6720, -7.6000),
]

# id, name, minutes added to the tide times, mean level (m), half range (m)
PORTOS = [
    (1, "A Coruña", 0, 2.10, 1.60),
    (2, "Ferrol", 8, 2.15, 1.65),
    (3, "Ribadeo", 25, 2.25, 1.70),
    (4, "Vilagarcía de Arousa", -12, 2.05, 1.55),
    (5, "Marín", -15, 2.00, 1.50),
    (6, "Vigo", -18, 1.95, 1.50),
]

# id, name, concello code, lat, lon
ESTACIONS = [
    (10045, "Santiago-EOAS", 15078, 42.8760, -8.5590),
    (10157, "Coruña-Dique", 15030, 43.3650, -8.3740),
    (10161, "Ferrol-Cidade", 15036, 43.4840, -8.2300),
    (10148, "Lugo-Campus", 27028, 43.0000, -7.5700),
    (10091, "Ourense-Ciencias", 32054, 42.3440, -7.8540),
    (10053, "Pontevedra-Campolongo", 36038, 42.4270, -8.6370),
    (10124, "Vigo-Campus", 36057, 42.1700, -8.6830),
]

# id, name, concello, provincia, lat, lon
BOIAS = [
    (20001, "Cortegada", "Vilagarcía de Arousa", "Pontevedra", 42.6250, -8.7830),
    (20002, "Rande", "Redondela", "Pontevedra", 42.2870, -8.6600),
    (20003, "Lorbé", "Oleiros", "A Coruña", 43.3940, -8.2990),
    (20004, "Muros", "Muros", "A Coruña", 42.7700, -9.0400),
    (20005, "Cíes", "Vigo", "Pontevedra", 42.1800, -8.8900),
]
# Buoy names are kept decomposed (NFD), in the server's answers and in the database asset: the app's buoy
# search normalizes the typed text to NFD before matching it against them.
BOIAS = [(bid, unicodedata.normalize("NFD", name), *rest) for bid, name, *rest in BOIAS]

# ICA station id, name, lat, lon
CALIDADES = [
    (1, "A Coruña - Riazor", 43.3680, -8.4020),
    (2, "A Coruña - Santa Margarita", 43.3680, -8.4180),
    (3, "Ferrol - Avenida do Mar", 43.4800, -8.2400),
    (4, "Lugo - Fingoi", 43.0150, -7.5600),
    (5, "Ourense - Gómez Franqueira", 42.3420, -7.8700),
    (6, "Pontevedra - Campolongo", 42.4280, -8.6400),
    (7, "Santiago - San Caetano", 42.8880, -8.5300),
    (8, "Vigo - Coia", 42.2250, -8.7450),
    (14, "Lalín", 42.6610, -8.1120),
    (15, "Xinzo", 42.0630, -7.7240),
]

# id, camera name, concello, provincia
CAMARAS = [
    (1, "Torre de Hércules", "A Coruña", "A Coruña"),
    (2, "Praza do Obradoiro", "Santiago de Compostela", "A Coruña"),
    (3, "Muralla", "Lugo", "Lugo"),
    (4, "Ponte Romana", "Ourense", "Ourense"),
    (5, "Praia de Silgar", "Sanxenxo", "Pontevedra"),
    (6, "Porto de Vigo", "Vigo", "Pontevedra"),
]

# sea zones 1-5 as the app lists them (Utils.getZonasMaritimas): id, name, lat, lon of the zone's sea
ZONAS_MAR = [
    (1, "Costa Cantábrica", 43.75, -7.35),
    (2, "Ferrol-Bares", 43.75, -8.00),
    (3, "Ártabro", 43.45, -8.60),
    (4, "Costa da Morte", 43.10, -9.30),
    (5, "Rías Baixas", 42.30, -9.00),
]

# alert zones: id, name; and the zone of each concello
ZONAS_AVISOS = [
    (1, "A Mariña lucense"), (2, "Litoral norte da Coruña"), (3, "Costa da Morte"), (4, "Rías Baixas"),
    (5, "Miño de Ourense"), (6, "Interior de Lugo"), (7, "Interior da Coruña"),
]
ZONA_AVISO = {15030: 2, 15036: 2, 15037: 3, 15073: 4, 15078: 7, 27028: 6, 27051: 1, 27066: 1, 32054: 5,
              36022: 4, 36038: 4, 36051: 4, 36057: 4}

# adverse-weather alerts relative to today's local midnight: type (1-10), zone, start hour, hours, level 1-3
AVISOS = [(8, 3, 10, 12, 2), (8, 4, 14, 10, 1), (9, 1, 18, 18, 1), (9, 2, 30, 12, 2), (7, 5, 60, 8, 3)]
TIPOS_AVISO = {7: ("Treboada", "Tormenta"), 8: ("Vento", "Viento"),
               9: ("Costeiro", "Costero")}

# places of the sunrise/sunset table
ORTO = [15030, 15036, 27028, 32054, 36038, 15078, 36057]

# Galicia's outline, coarse: the coast from the Miño mouth to the Eo, then the land border back
COAST = [(41.87, -8.88), (42.10, -8.90), (42.25, -8.82), (42.40, -8.93), (42.50, -8.95),
         (42.55, -9.05), (42.75, -9.15), (42.88, -9.30), (43.00, -9.30), (43.20, -9.05),
         (43.33, -8.85), (43.40, -8.45), (43.55, -8.30), (43.70, -8.05), (43.79, -7.70),
         (43.70, -7.45), (43.60, -7.25), (43.56, -7.10), (43.54, -7.03)]
BORDER = [(43.35, -7.00), (43.00, -6.85), (42.80, -6.82), (42.55, -6.75), (42.40, -6.80),
          (42.20, -6.95), (42.00, -7.00), (41.90, -7.20), (41.85, -7.60), (41.95, -7.95),
          (41.90, -8.20), (41.87, -8.60)]
GALICIA = COAST + BORDER
SEA = COAST + [(43.60, -6.90), (44.20, -6.90), (44.20, -10.00), (41.86, -10.00)]


def inside(lat, lon, poly):
    """Ray casting: is the point inside the polygon of (lat, lon) vertices?"""
    hit = False
    for (a_lat, a_lon), (b_lat, b_lon) in zip(poly, poly[1:] + poly[:1]):
        if (a_lat > lat) != (b_lat > lat):
            if lon < a_lon + (lat - a_lat) * (b_lon - a_lon) / (b_lat - a_lat):
                hit = not hit
    return hit


def concello_at(lat, lon):
    """The concello whose area holds the point: the nearest town centre, for points in Galicia."""
    if not inside(lat, lon, GALICIA):
        return None
    return min(CONCELLOS, key=lambda c: (c[2] - lat) ** 2 + ((c[3] - lon) * cos(radians(lat))) ** 2)


def concello(code):
    return next((c for c in CONCELLOS if str(c[0]) == str(code)), None)


def utm29(lat, lon):
    """WGS84 latitude/longitude to UTM zone 29N metres (x, y)."""
    a, f, k0 = 6378137.0, 1 / 298.257223563, 0.9996
    e2 = f * (2 - f)
    ep2 = e2 / (1 - e2)
    phi, lam = radians(lat), radians(lon + 9)
    n = a / sqrt(1 - e2 * sin(phi) ** 2)
    t, c, A = tan(phi) ** 2, ep2 * cos(phi) ** 2, cos(phi) * lam
    m = a * ((1 - e2 / 4 - 3 * e2 ** 2 / 64 - 5 * e2 ** 3 / 256) * phi
             - (3 * e2 / 8 + 3 * e2 ** 2 / 32 + 45 * e2 ** 3 / 1024) * sin(2 * phi)
             + (15 * e2 ** 2 / 256 + 45 * e2 ** 3 / 1024) * sin(4 * phi) - 35 * e2 ** 3 / 3072 * sin(6 * phi))
    x = k0 * n * (A + (1 - t + c) * A ** 3 / 6 + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * A ** 5 / 120) + 500000
    y = k0 * (m + n * tan(phi) * (A * A / 2 + (5 - t + 9 * c + 4 * c * c) * A ** 4 / 24
                                  + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * A ** 6 / 720))
    return round(x, 1), round(y, 1)
